/*
 * Tests the multiplayer library's demo activity and its UDP connections. One test starts the
 * demo's server and sends raw datagrams to port 6000 until the server's log shows the payload. The
 * other checks that a UDP server on an already bound port is not connected, and that a UDP client
 * given "host:port" whose server never answers reports a disconnect. After each test, the
 * factory's private static udp flag is reset by reflection.
 */
package com.tt.mulitplayerlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.example.mulitplayerlibrary.R;
import com.tt.mulitplayerlibrary.network.ClientListener;
import com.tt.mulitplayerlibrary.network.ClientNetworkConnection;
import com.tt.mulitplayerlibrary.network.NetworkUtils;
import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.impl.NetworkConnectionFactory;
import com.tt.mulitplayerlibrary.network.impl.UDPServerNetworkConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class NetworkDemoTest {

	@After
	public void backToTcp() throws Exception {
		// the demo switches the library to UDP for good: the game's tests use TCP
		Field udp = NetworkConnectionFactory.class.getDeclaredField("udp");
		// The field is private, so access must be opened first. A null target works because the
		// field is static.
		udp.setAccessible(true);
		udp.set(null, false);
	}

	@Test
	public void theUdpServerHearsAPing() throws Exception {
		ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = demo.get();
		String ip = NetworkUtils.getLocalIpAddress();
		// The input is prefilled with the local address, or left empty when none is found. The
		// label shows the raw value, which may read "Ip: null".
		assertEquals(ip == null ? "" : ip, ((TextView) activity.findViewById(R.id.input_ip)).getText().toString());
		assertEquals("Ip: " + ip, ((TextView) activity.findViewById(R.id.text_ip)).getText().toString());
		activity.findViewById(R.id.button_startserver).performClick();

		// [SEQ] [TYPE] [PAYLOAD]: the first datagram from an address makes it a client
		byte[] ping = ByteBuffer.allocate(9).putInt(0).put((byte) 0xA0).put("PING".getBytes()).array();
		boolean heard = false;
		try (DatagramSocket socket = new DatagramSocket()) {
			// UDP gives no delivery signal and the server may still be binding. The datagram is
			// therefore resent up to 100 times, 50 ms apart, idling the looper after each send.
			for (int i = 0; i < 100 && !heard; i++) {
				socket.send(new DatagramPacket(ping, ping.length, InetAddress.getLoopbackAddress(), 6000));
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				// The expected log line is the sequence number followed by the payload: "0" then
				// "PING".
				heard = ShadowLog.getLogsForTag("SERVER").stream().anyMatch(log -> log.msg.equals("MSG: 0PING"));
			}
		}
		assertTrue(heard);
		demo.pause().stop().destroy();
	}

	@Test
	public void aServerOnATakenPortAndAClientOfABadAddressFailCleanly() throws Exception {
		// Holding port 6000 makes the server's own bind fail. try-with-resources frees the port
		// before the client part runs.
		try (DatagramSocket taken = new DatagramSocket(6000)) {
			UDPServerNetworkConnection server = new UDPServerNetworkConnection(null);
			// The sleep gives the server time to attempt its bind before isConnected is read.
			Thread.sleep(200);
			assertFalse(server.isConnected());
			server.close();
		}

		// an address typed with its port
		NetworkConnectionFactory.changeToUdp();
		final boolean[] disconnected = { false };
		// Nothing listens on 6000 now, so the client gets no answer and must report a disconnect.
		ClientNetworkConnection client = NetworkConnectionFactory.connectToServer("127.0.0.1:6000", new ClientListener() {
			public void onPacketReceived(Packet packet) {
			}

			public void onDisconnectedFromServer() {
				disconnected[0] = true;
			}

			public void onConnectedToServer() {
			}
		});
		// Polls for up to 100 rounds of 20 ms, idling the looper so a callback posted to the main
		// thread can run.
		for (int i = 0; i < 100 && !disconnected[0]; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(disconnected[0]);
		assertFalse(client.isConnected());
		client.close();
	}
}
