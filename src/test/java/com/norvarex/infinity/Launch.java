package com.norvarex.infinity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not part of the default test run: Robolectric, as the host, builds the program's
 * activity through its lifecycle and saves a picture of its window under target/.
 * mvn -B test -Dtest=Launch#game (the game) or -Dtest=Launch#demo (the network library's demo)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void game() throws IOException {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(activity, "target/infinity-start.png");
		// a first run starts with the tutorial: Back closes it and leaves the menu
		activity.onBackPressed();
		save(activity, "target/infinity-menu.png");
	}

	@Test
	public void demo() throws IOException {
		// The other library's demo activity, saved the same way.
		save(Robolectric.buildActivity(com.tt.mulitplayerlibrary.MainActivity.class).setup().get(), "target/network-demo.png");
	}

	private static void save(Activity activity, String file) throws IOException {
		// Runs 3 seconds of the main looper's virtual time, so posted layout and animation work is
		// done before drawing.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		View window = activity.getWindow().getDecorView();
		// The window has its laid-out size here. NATIVE graphics mode makes the drawn pixels real.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
