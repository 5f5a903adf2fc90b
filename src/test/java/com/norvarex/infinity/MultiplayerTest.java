package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

	private static MainActivity openLobby() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_mutli).performClick();
		activity.findViewById(R.id.menu_play).performClick();
		Play.idle(500);
		return activity;
	}

	@Test
	public void hostAndClientPlayTheSameBoardInTurns() throws InterruptedException {
		final MainActivity host = openLobby();
		host.findViewById(R.id.menu_lobby_host).performClick();
		assertEquals("Waiting…", ((TextView) host.findViewById(R.id.menu_lobby_host)).getText().toString());
		Thread.sleep(500);

		final MainActivity client = openLobby();
		EditText ip = client.findViewById(R.id.menu_lobby_joinip);
		ip.setText("1.2");
		client.findViewById(R.id.menu_lobby_join).performClick();
		assertEquals("Invalid IP address", ShadowToast.getTextOfLatestToast());
		ip.setText("127.0.0.1");
		client.findViewById(R.id.menu_lobby_join).performClick();

		assertTrue(Play.waitFor(() -> host.game != null && client.game != null));
		assertEquals(host.getSeed(), client.getSeed());
		assertEquals(Play.board(host.game), Play.board(client.game));

		// the client moves first; a swipe out of turn does nothing
		String board = Play.board(host.game);
		for (Direction direction : Direction.values()) {
			Play.swipe(host, direction);
		}
		assertEquals(board, Play.board(host.game));
		assertTrue(Play.swipeAnyMove(client));
		assertTrue(Play.waitFor(() -> Play.board(host.game).equals(Play.board(client.game))));
		assertTrue(host.game.onturn);
		assertFalse(client.game.onturn);

		assertTrue(Play.swipeAnyMove(host));
		assertTrue(Play.waitFor(() -> Play.board(host.game).equals(Play.board(client.game))));
		assertTrue(client.game.onturn);
		assertEquals(text(client, R.id.score_player1), text(host, R.id.score_player2));
		assertEquals(text(host, R.id.score_player1), text(client, R.id.score_player2));

		host.backToMenu();
		client.backToMenu();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void networkObjectsCrossAsBytes() {
		NetworkObjectSerializer serializer = new NetworkObjectSerializer();
		NetworkObject seed = new NetworkObject();
		seed.setSeed(-1234567890123L);
		NetworkObject read = serializer.deserialize(serializer.serialize(seed));
		assertEquals(Long.valueOf(-1234567890123L), read.getSeed());
		assertNull(read.getDirection());

		NetworkObject move = new NetworkObject();
		move.setDirection(Direction.DOWN);
		read = serializer.deserialize(serializer.serialize(move));
		assertNull(read.getSeed());
		assertEquals(Direction.DOWN, read.getDirection());
	}
}
