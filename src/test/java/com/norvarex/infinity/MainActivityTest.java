/*
 * Checks that a fresh start shows the main menu alone in its host, with Play and a visible
 * hot-seat button.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup menuHost = activity.findViewById(R.id.main_menuhost);
		assertEquals(1, menuHost.getChildCount());
		assertNotNull(menuHost.findViewById(R.id.menu_play));
		assertEquals(View.VISIBLE, menuHost.findViewById(R.id.menu_hotseat).getVisibility());
	}
}
