/*
 * Drives the multiplayer game end to end under Robolectric, with two MainActivity instances in one
 * JVM acting as host and client over the loopback address. The first test checks that both sides
 * share a seed and a board, that moves alternate, and that the scores mirror each other. The
 * second test uses the library's server and client connections directly. It checks port clashes,
 * sending to one station, and disconnect reports. The third test round-trips NetworkObject through
 * its serializer. Network work happens off the test thread, so results are read through
 * Play.waitFor, which sleeps and idles the main looper until a condition holds.
 */
package com.norvarex.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.tt.mulitplayerlibrary.network.ClientListener;
import com.tt.mulitplayerlibrary.network.ClientNetworkConnection;
import com.tt.mulitplayerlibrary.network.NetworkStation;
import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.ServerListener;
import com.tt.mulitplayerlibrary.network.ServerNetworkConnection;
import com.tt.mulitplayerlibrary.network.impl.NetworkConnectionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

	/**
	 * Builds a MainActivity through its whole lifecycle, then clicks the multiplayer and play menu
	 * entries. Play.idle(500) then advances the main looper by half a second so delayed UI work
	 * runs before the caller looks for lobby views.
	 */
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
		// Clicking host rewrites the button's own text, which is the only sign the test has that
		// hosting began.
		assertEquals("Waiting…", ((TextView) host.findViewById(R.id.menu_lobby_host)).getText().toString());
		// A real sleep, not a looper idle, gives the server time to bind before the client
		// connects.
		Thread.sleep(500);

		final MainActivity client = openLobby();
		EditText ip = client.findViewById(R.id.menu_lobby_joinip);
		// "1.2" is rejected before any connection is made, and the only trace is a toast, read
		// through ShadowToast.
		ip.setText("1.2");
		client.findViewById(R.id.menu_lobby_join).performClick();
		assertEquals("Invalid IP address", ShadowToast.getTextOfLatestToast());
		ip.setText("127.0.0.1");
		client.findViewById(R.id.menu_lobby_join).performClick();

		// game stays null until each side starts its match. waitFor polls for up to 500 rounds of
		// 20 ms, about 10 s.
		assertTrue(Play.waitFor(() -> host.game != null && client.game != null));
		// Equal seeds and equal board text show that both sides built the same starting layout.
		assertEquals(host.getSeed(), client.getSeed());
		assertEquals(Play.board(host.game), Play.board(client.game));

		// the client moves first; a swipe out of turn does nothing
		String board = Play.board(host.game);
		// Trying all four directions proves the host accepts none out of turn, not merely one that
		// happened to be blocked.
		for (Direction direction : Direction.values()) {
			Play.swipe(host, direction);
		}
		assertEquals(board, Play.board(host.game));
		// swipeAnyMove tries directions in Direction.values() order until the board text changes,
		// so a blocked direction does not fail the test.
		assertTrue(Play.swipeAnyMove(client));
		// The move reaches the host over the network, so equality has to be polled. After it
		// arrives, the turn flag has flipped on both sides.
		assertTrue(Play.waitFor(() -> Play.board(host.game).equals(Play.board(client.game))));
		assertTrue(host.game.onturn);
		assertFalse(client.game.onturn);

		assertTrue(Play.swipeAnyMove(host));
		assertTrue(Play.waitFor(() -> Play.board(host.game).equals(Play.board(client.game))));
		assertTrue(client.game.onturn);
		// Each side shows itself as player 1. The client's player 1 label must therefore equal the
		// host's player 2 label, and the reverse.
		assertEquals(text(client, R.id.score_player1), text(host, R.id.score_player2));
		assertEquals(text(host, R.id.score_player1), text(client, R.id.score_player2));

		host.backToMenu();
		client.backToMenu();
	}

	@Test
	public void theServerWritesToOneStationAndDropsAClientThatLeaves() throws InterruptedException {
		// Station ids are recorded in connect order, and left collects the ids reported on
		// disconnect.
		final List<Integer> stations = new ArrayList<Integer>();
		final List<Integer> left = new ArrayList<Integer>();
		ServerNetworkConnection server = NetworkConnectionFactory.hostServer(new ServerListener() {
			public void onPacketReceived(int stationId, Packet message) {
			}

			public void onClientDisconnected(NetworkStation client) {
				left.add(client.getStationId());
			}

			public void onClientConnected(NetworkStation client) {
				stations.add(client.getStationId());
			}
		});
		// hostServer returns before the socket is listening, so isConnected is polled.
		assertTrue(Play.waitFor(() -> server.isConnected()));
		// the port is taken: the second server does not start
		ServerNetworkConnection busy = NetworkConnectionFactory.hostServer(null);
		Thread.sleep(200);
		assertFalse(busy.isConnected());
		busy.close();

		final List<Packet> toFirst = new ArrayList<Packet>();
		final List<Packet> toSecond = new ArrayList<Packet>();
		ClientNetworkConnection first = NetworkConnectionFactory.connectToServer("127.0.0.1", listener(toFirst));
		// Waiting for the first connect before opening the second fixes the order, so
		// stations.get(1) is the second client.
		assertTrue(Play.waitFor(() -> stations.size() == 1));
		ClientNetworkConnection second = NetworkConnectionFactory.connectToServer("127.0.0.1", listener(toSecond));
		assertTrue(Play.waitFor(() -> stations.size() == 2));

		NetworkObject move = new NetworkObject();
		move.setDirection(Direction.LEFT);
		server.sendPacket(stations.get(1), move, new NetworkObjectSerializer());
		assertTrue(Play.waitFor(() -> toSecond.size() == 1));
		// Once the second client has its packet, a further 200 ms and a looper idle give any stray
		// copy time to reach the first client.
		Thread.sleep(200);
		Play.idle(0);
		assertEquals(0, toFirst.size());

		second.close();
		assertTrue(Play.waitFor(() -> left.size() == 1));
		// The disconnect report must carry the id the server gave that client on connect.
		assertEquals(stations.get(1), left.get(0));
		first.close();
		server.close();
	}

	/**
	 * Returns a listener that appends every received packet to the given list and ignores connect
	 * and disconnect events.
	 */
	private static ClientListener listener(final List<Packet> received) {
		return new ClientListener() {
			public void onPacketReceived(Packet packet) {
				received.add(packet);
			}

			public void onDisconnectedFromServer() {
			}

			public void onConnectedToServer() {
			}
		};
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void networkObjectsCrossAsBytes() {
		// Each NetworkObject here carries only a seed or only a direction. The round trips check
		// that the unset field comes back null.
		NetworkObjectSerializer serializer = new NetworkObjectSerializer();
		NetworkObject seed = new NetworkObject();
		// A negative value beyond int range checks that the seed survives as a full 64-bit long.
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
