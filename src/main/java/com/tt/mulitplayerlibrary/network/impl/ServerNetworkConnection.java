/*
 * Runs a TCP server on port 6000. A background thread accepts clients, gives each one a station id
 * and its own reader thread, and passes their packets to a ServerListener. The accept loop builds
 * a ConnectedClient for each socket, starts that client's read loop and adds it to the shared
 * clients list. Each read goes through messageReceived, which posts a listener callback to handler
 * and answers a "PING" payload with "PONG". Outgoing packets go either to every client or only to
 * the clients whose station id matches. close shuts every socket and clears the listener, so
 * callbacks already posted do nothing.
 */
package com.tt.mulitplayerlibrary.network.impl;

import android.util.Log;

import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.PacketSerializer;
import com.tt.mulitplayerlibrary.network.ServerListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerNetworkConnection extends AbstractNetworkConnection implements com.tt.mulitplayerlibrary.network.ServerNetworkConnection {

	
	ServerSocket serverSocket;

	Thread serverThread = null;
	static final int SERVERPORT = 6000;
	/**
	 * The id is pre-incremented before use, so the first client gets 1001 and the second 1002.
	 */
	private int nextClientId = 1000;
	/**
	 * Holds one accepted socket and runs its blocking read loop on a dedicated thread.
	 */
	class ConnectedClient implements Runnable {
		
		private Socket clientSocket;
		private InputStream input;
		private OutputStream output;

		private NetworkStationImpl station;
		
		public ConnectedClient(Socket clientSocket, NetworkStationImpl station) throws IOException {
			this.clientSocket = clientSocket;
			this.input = clientSocket.getInputStream();
			this.output = clientSocket.getOutputStream();
			this.station = station;
		}
		
		/**
		 * Frames the packet with enclosePacket and writes it on the caller's thread. A write
		 * failure is only printed and does not remove the client.
		 */
		public void write(NetworkPacket packet) {
			try {
				output.write(enclosePacket(packet));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void run() {

			// The loop normally ends through the catch, because closing the socket makes the
			// blocking read throw.
			while (!Thread.currentThread().isInterrupted()) {
                try {
                    Packet p = readPacketFromStream(input);
                    messageReceived(station, p);
                } catch (Exception e) {
                    e.printStackTrace();
                    close();
                    clients.remove(this);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onClientDisconnected(station);
                        }
                    });
                    break;
                }
            }
		}
		
		public void close() {
			try {
				clientSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A copy-on-write list, so the accept thread, reader threads and senders can add, remove and
	 * iterate without locks. Each loop over it sees a snapshot.
	 */
	List<ConnectedClient> clients = new CopyOnWriteArrayList<ConnectedClient>();

	
	public ServerNetworkConnection(ServerListener listener) {
		this.listener = listener;
		open();
	}
	
	@Override
	void open() {
		// The socket is bound on the new thread, so connected is still false when the constructor
		// returns.
		this.serverThread = new Thread(new ServerThread());
        serverThread.start();
        Log.e("SERVER", "Server started");
	}
	
	@Override
	public void close() {
		connected = false;
		for (ConnectedClient cc : clients)
			cc.close();
		clients.clear();
		try {
			if (serverSocket != null)
				serverSocket.close();
			// Closing the server socket makes a blocked accept throw. The interrupt stops the loop
			// if close runs before the socket exists.
			serverThread.interrupt();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With the listener null, callbacks already queued on handler skip the listener call.
		listener = null;
	}

	/**
	 * Runs on the sending client's reader thread. The listener is told later through handler, but
	 * the PONG reply is written at once from this thread.
	 */
	protected void messageReceived(final NetworkStationImpl station, final Packet packet) {
        Log.e("SERVER", "MSG: " + packet.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPacketReceived(station.getStationId(), packet);
                }
            }
        });

		// The payload is decoded with the platform default charset. Only an exact "PING" payload
		// triggers the reply, and the reply goes only to the sender.
		if ("PING".equals(new String(packet.getPayload())))
			sendPacket(station.getStationId(), new NetworkPacket("PONG".getBytes()));
	}
	
	
	class ServerThread implements Runnable {
	 
	    @Override
	    public void run() {
	    	
	        Socket socket = null;
			try {
				// If port 6000 cannot be bound, the thread exits and connected stays false.
				serverSocket = new ServerSocket(SERVERPORT);
				connected = true;
			} catch (IOException e1) {
				e1.printStackTrace();
				return;
			}
	        
	    	while (!Thread.currentThread().isInterrupted()) {
	 
	            try {
	                socket = serverSocket.accept();
	                // Turns off Nagle batching so that small packets are sent without delay.
	                socket.setTcpNoDelay(true);

	                final NetworkStationImpl station = new NetworkStationImpl(socket.getInetAddress().getHostAddress(), ++nextClientId);
	                final ConnectedClient client = new ConnectedClient(socket, station);
	                new Thread(client).start();
	 
	                clients.add(client);
	                
	                Log.e("SERVER", "Client connected");
	                handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null)
								listener.onClientConnected(client.station);
						}
					});
	                
	            } catch (Exception e) {
	                // Any failure, including the server socket being closed by close, ends the
	                // accept loop for good.
	                e.printStackTrace();
					break;
	            }
	        }
	    }
	 
	}

    /**
     * Broadcast: writes to each client in turn on the calling thread.
     */
    @Override
    void sendPacket(NetworkPacket packet) {
        for (ConnectedClient cc : clients)
            cc.write(packet);
    }
	
	@Override
	public <T> void sendPacket(int stationId, T message, PacketSerializer<T> serializer) {
		sendPacket(stationId, new NetworkPacket(serializer.serialize(message)));
	}

	/**
	 * Ids are unique per accepted socket, so at most one client matches. An unknown id sends
	 * nothing.
	 */
	private void sendPacket(int stationId, NetworkPacket packet) {
		for (ConnectedClient cc : clients)
			if (cc.station.getStationId() == stationId)
				cc.write(packet);
	}

    private ServerListener listener;

	@Override
	public void setListener(ServerListener listener) {
		this.listener = listener;
	}
}
