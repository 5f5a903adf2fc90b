/*
 * The client side of the TCP transport. The constructor stores the server address and listener and
 * immediately starts a background thread, which opens the socket and then blocks reading framed
 * packets until the stream fails or is closed. Sends write the framed packet to the socket on the
 * caller's thread. Every listener callback is posted through the Handler built at construction, so
 * it runs on that thread rather than the reader thread. close clears the listener before closing
 * the socket, so any callbacks already queued find it null and do nothing.
 */
package com.tt.mulitplayerlibrary.network.impl;

import android.util.Log;

import com.tt.mulitplayerlibrary.network.ClientListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Creates a special connection that can only send
 * and receive messages from the server.
 */
public class ClientNetworkConnection extends AbstractNetworkConnection implements
    com.tt.mulitplayerlibrary.network.ClientNetworkConnection {

  private String address;
  private Socket socket;
  private OutputStream output;
  private InputStream input;
  private ClientListener listener;
  /**
   * This holds the time of the latest send only, so each measured round trip is taken from the
   * most recent send to whichever packet arrives next.
   */
  private long sendTime;

  ClientNetworkConnection(String serverAddress, ClientListener listener) {
    this.address = serverAddress;
    this.listener = listener;
    this.open();
  }

  @Override
  protected void open() {
    Thread t = new Thread(new ClientThread());
    t.start();
  }

  @Override
  protected void sendPacket(NetworkPacket message) {
    try {
      Log.e("CLIENT", "Sending packet");
      this.sendTime = System.nanoTime();
      // Until the reader thread sets output, this SocketException is caught and printed below
      // instead of reaching the caller.
      if (this.output == null) throw new SocketException("Not connected");
      // For example, a 4-byte payload becomes 9 transmission bytes (a 4-byte sequence number and 1
      // type byte) and 15 bytes on the wire once STX, the 4-byte length and ETX are added.
      this.output.write(enclosePacket(message));
      Log.e("CLIENT", "Packet sent");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void messageReceived(final NetworkPacket read) {
    long rtt = System.nanoTime()  - this.sendTime;
    // Divides by 1,000,000.0 for milliseconds, so 2,500,000 ns is logged as 2.5 ms.
    Log.e("CLIENT", "RTT: " + rtt + " ns | " + (rtt / 1000000.0) +  " ms");
    Log.e("CLIENT", "MSG: " + read);
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onPacketReceived(read);
        }
      }
    });
  }

  /**
   * Closes the socket and any associated threads
   */
  @Override
  public void close() {
    connected = false;
    listener = null;
    try {
      if (socket != null)
        socket.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setListener(ClientListener listener) {
    this.listener = listener;
  }

  /**
   * Runnable for the client thread that connects to the server and then
   * listens for packets from it.
   */
  class ClientThread implements Runnable {
    @Override
    public void run() {

      try {
        InetAddress serverAddr = InetAddress.getByName(ClientNetworkConnection.this.address);
        socket = new Socket(serverAddr, ServerNetworkConnection.SERVERPORT);
        // Disables Nagle buffering so that small packets are sent without delay.
        socket.setTcpNoDelay(true);

        input = socket.getInputStream();
        output = socket.getOutputStream();
        Log.e("CLIENT", "Connected to server");
        // connected is set only after both streams exist.
        connected = true;
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onConnectedToServer();
            }
          }
        });
      } catch (UnknownHostException e1) {
        e1.printStackTrace();
      } catch (IOException e1) {
        e1.printStackTrace();
      }

      // If connecting failed, input is null and the first read throws, so the thread still ends
      // through the disconnect path below.
      while (!Thread.currentThread().isInterrupted()) {
        try {
          NetworkPacket p = readPacketFromStream(input);
          messageReceived(p);
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure, including EOF or the socket being closed by close(), ends the loop for
          // good, and nothing reconnects.
          connected = false;
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (listener != null) {
                listener.onDisconnectedFromServer();
              }
            }
          });
          break;
        }
      }

    }
  }
}
