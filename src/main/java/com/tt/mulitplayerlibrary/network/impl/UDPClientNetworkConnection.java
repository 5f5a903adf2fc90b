/*
 * Client side of the UDP transport. It resolves the server address, opens a datagram socket on a
 * background thread and announces itself with a "Handshake" packet. It then receives datagrams in
 * a loop and passes decoded packets to a ClientListener through handler. Outgoing packets are
 * built on the caller's thread but sent from a dedicated HandlerThread, so the caller never blocks
 * on the network. The receive thread assigns the socket field that the send thread uses; a send
 * that runs before the socket exists fails with "Not connected". sendTime is set on each send and
 * used to log the round trip of the next reply.
 */
package com.tt.mulitplayerlibrary.network.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tt.mulitplayerlibrary.network.ClientListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPClientNetworkConnection extends AbstractNetworkConnection implements com.tt.mulitplayerlibrary.network.ClientNetworkConnection {

    private DatagramSocket socket;
    private InetAddress address;
    private long sendTime;
    private ClientListener listener;

    // Thread to run the networking loop that blocks
    private Handler sendHandler;
    private HandlerThread sendThread;


    UDPClientNetworkConnection(String serverAddress, ClientListener listener) {

        try {
            // A failed lookup leaves address null, and the receive thread then turns that into an
            // UnknownHostException.
            this.address = InetAddress.getByName(serverAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        this.listener = listener;

        open();
    }

    @Override
    protected void open() {
        // The send looper is created before ClientThread starts, because the handshake send posts
        // to sendHandler.
        sendThread = new HandlerThread("client_udp");
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper());

        new Thread(new ClientThread()).start();
    }

    @Override
    protected void sendPacket(NetworkPacket packet) {
        Log.e("CLIENT", "Sending packet");
        // Only the latest send time is kept, so the logged RTT runs from the most recent send, not
        // from the packet being answered.
        sendTime = System.nanoTime();
        final byte[] transmission = packet.getTransmission();
        final DatagramPacket udpPacket = new DatagramPacket(transmission, transmission.length, address, UDPServerNetworkConnection.SERVERPORT);
        sendHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket == null) throw new SocketException("Not connected");
                    socket.send(udpPacket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        Log.e("CLIENT", "Packet sent");
    }

    private void messageReceived(final NetworkPacket read) {
        // Example: a reply arriving 2,500,000 ns after the last send is logged as 2.5 ms.
        long rtt = System.nanoTime() - sendTime;
        Log.e("CLIENT", "RTT: " + rtt + " ns | " + rtt/1E6 + " ms");
        Log.e("CLIENT", "MSG: " + read);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPacketReceived(read);
            }
        });
    }

    @Override
    public void close() {
        // Closing the socket makes the blocking receive throw. That ends the receive loop and
        // fires onDisconnectedFromServer.
        connected = false;
        if (socket != null)
            socket.close();
        // Quitting the looper drops any sends still queued.
        sendThread.quit();
    }

    @Override
    public void setListener(ClientListener listener) {
        this.listener = listener;
    }

    private static NetworkPacket getHandshakePacket() {
        return new NetworkPacket("Handshake".getBytes());
    }

    class ClientThread implements Runnable {

        @Override
        public void run() {

            // The buffer is sized to the server's datagram limit. A longer datagram is cut to this
            // length by receive.
            byte[] buffer = new byte[UDPServerNetworkConnection.MAX_UDP_DATAGRAM_LEN];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                if (address == null) throw new UnknownHostException();
                // Binds local port 6000, the same number the server listens on, because the server
                // always sends its replies to that port.
                socket = new DatagramSocket(UDPServerNetworkConnection.SERVERPORT);
                // The handshake must be the first datagram, because the server only registers an
                // unknown sender and does not decode that first packet.
                sendPacket(getHandshakePacket());
                Log.e("CLIENT", "Connected to server");
                connected = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectedToServer();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A successful receive overwrites these with the sender's address and port.
            packet.setPort(UDPServerNetworkConnection.SERVERPORT);
            packet.setAddress(address);
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    socket.receive(packet);
                    byte[] all = packet.getData();
                    // getLength is the size of the datagram just received, so only those bytes are
                    // copied out of the reused buffer.
                    byte[] data = new byte[packet.getLength()];
                    System.arraycopy(all, 0, data, 0, packet.getLength());
                    // A datagram that fails to decode is logged and skipped, and the loop keeps
                    // receiving.
                    try {
                        NetworkPacket p = NetworkPacket.decodeTransmission(data);
                        messageReceived(p);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    connected = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnectedFromServer();
                        }
                    });
                    break;
                }
            }
        }
    }
}
