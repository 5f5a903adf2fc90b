/*
 * UDP server that binds port 6000 on a receive thread and identifies clients only by source IP.
 * The first datagram from an unknown address registers it with a new station id and fires
 * onClientConnected. Later datagrams from that address are decoded and passed to messageReceived.
 * Sends are checked for size on the caller's thread, then queued to a HandlerThread, which sends
 * one datagram to each matching client on port 6000. The receive thread and the send thread share
 * the clients map. A "PING" payload is answered with "PONG" to the sender.
 */
package com.tt.mulitplayerlibrary.network.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.PacketSerializer;
import com.tt.mulitplayerlibrary.network.ServerListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UDP based server connection
 *
 */
public class UDPServerNetworkConnection extends AbstractNetworkConnection implements com.tt.mulitplayerlibrary.network.ServerNetworkConnection {

    /**
     * Shared by the receive and send threads, and assigned only on the receive thread.
     */
    DatagramSocket serverSocket;


    Thread serverThread = null;

    /**
     * Pre-incremented, so the first client is 1001. Only the receive thread changes it.
     */
    private int nextClientId = 1000;
    /**
     * Keyed by the textual host address. The source port is ignored, so two clients on one IP
     * share one entry.
     */
    Map<String, UDPClient> clients = new ConcurrentHashMap<String, UDPClient>();
    private ServerListener listener;


    public UDPServerNetworkConnection(ServerListener listener) {
        this.listener = listener;
        this.open();
    }

    @Override
    public <T> void sendPacket(int stationId, T message, PacketSerializer<T> serializer) {
        sendPacket(stationId, new NetworkPacket(serializer.serialize(message)));
    }

    @Override
    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    @Override
    void open() {
        // Thread to run the networking loop that blocks
        sendThread = new HandlerThread("server_udp");
        // The send looper starts before the receive thread, so a PING reply from messageReceived
        // always has a handler to post to.
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper());


        this.serverThread = new Thread(new ServerThread());
        serverThread.start();
        Log.e("SERVER", "Server started");
    }

    @Override
    public void close() {
        connected = false;
        if (serverSocket != null)
            serverSocket.close();
        // Closing the socket makes receive throw. The loop then sees isClosed and exits.
        sendThread.quit();
    }

    private Handler sendHandler;
    private HandlerThread sendThread;

    @Override
    void sendPacket(NetworkPacket packet) {
        sendPacket(ALL_STATIONS, packet);
    }

    private void sendPacket(final int stationId, NetworkPacket packet) {
        final byte[] transmission = packet.getTransmission();
        // Example: a 9000-byte transmission exceeds the 8048 limit and throws on the caller's
        // thread before anything is queued.
        if (transmission.length > MAX_UDP_DATAGRAM_LEN) {
            throw new RuntimeException("UDP Packet size exceeded. Size: " + transmission.length + " limit: " + MAX_UDP_DATAGRAM_LEN);
        }
        sendHandler.post(new Runnable() {
            @Override
            public void run() {
                // One DatagramPacket is reused; only its address changes for each client.
                DatagramPacket udpPacket = new DatagramPacket(transmission, transmission.length);
                // Always sends to port 6000, whatever port the datagram came from, so clients must
                // be bound to that port.
                udpPacket.setPort(SERVERPORT);
                for (Map.Entry<String, UDPClient> udp : clients.entrySet()) {
                    // ALL_STATIONS is 0, and real ids start at 1001, so 0 never matches a single
                    // station.
                    if (stationId != ALL_STATIONS && udp.getValue().station.getStationId() != stationId) continue;
                    udpPacket.setAddress(udp.getValue().address);
                    try {
                        serverSocket.send(udpPacket);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the receive thread. The listener is called later on handler, and the PONG is queued
     * through sendHandler.
     */
    protected void messageReceived(final NetworkStationImpl station, final Packet packet) {
        Log.e("SERVER", "MSG: " + packet.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPacketReceived(station.getStationId(), packet);
            }
        });

        if ("PING".equals(new String(packet.getPayload())))
            sendPacket(station.getStationId(), new NetworkPacket("PONG".getBytes()));
    }

    private static class UDPClient {
        NetworkStationImpl station;
        InetAddress address;

        public UDPClient(NetworkStationImpl station, InetAddress address) {
            this.station = station;
            this.address = address;
        }
    }


    /**
     * Sets the receive buffer size and the cap on outgoing transmissions. Incoming datagrams
     * longer than this are truncated.
     */
    static final int MAX_UDP_DATAGRAM_LEN = 8048;
    static final int SERVERPORT = 6000;
    private static final int ALL_STATIONS = 0;

    class ServerThread implements Runnable {

        @Override
        public void run() {
            try {
                serverSocket = new DatagramSocket(SERVERPORT);
                serverSocket.setReuseAddress(true);
                serverSocket.setBroadcast(true);
                connected = true;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // One buffer is reused for every receive; each payload is copied out before decoding.
            byte[] buffer = new byte[MAX_UDP_DATAGRAM_LEN];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            while (!Thread.currentThread().isInterrupted()) {
                try {

                    // Wait for a packet to arrive
                    serverSocket.receive(packet);
                    Log.e("SERVER", "Packet receive");
                    InetAddress addr = packet.getAddress();
                    String addrStr = addr.getHostAddress();
                    UDPClient source = clients.get(addrStr);
                    if (source != null) {
                        try {
                            byte[] all = packet.getData();
                            byte[] data = new byte[packet.getLength()];
                            System.arraycopy(all, 0, data, 0, packet.getLength());
                            Packet p = NetworkPacket.decodeTransmission(data);
                            // A decode or dispatch failure is logged and the datagram dropped. The
                            // client stays registered.
                            messageReceived(source.station, p);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Unknown sender: register it as a new client
                        final NetworkStationImpl station = new NetworkStationImpl(addrStr, ++nextClientId);
                        final UDPClient client = new UDPClient(station, addr);
                        clients.put(addrStr, client);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onClientConnected(client.station);
                            }
                        });
                        Log.e("SERVER", "Client connected");

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Other I/O errors keep the loop running. Only a closed socket ends it.
                    if (serverSocket.isClosed()) break;
                }
            }
        }

    }

}
