package com.tt.mulitplayerlibrary.network.impl;

import android.os.Handler;

import com.tt.mulitplayerlibrary.network.NetworkConnection;
import com.tt.mulitplayerlibrary.network.NetworkUtils;
import com.tt.mulitplayerlibrary.network.PacketSerializer;

import java.io.InputStream;
import java.nio.ByteBuffer;

public abstract class AbstractNetworkConnection implements NetworkConnection {

  /**
   * Frame layout is STX, a 4-byte big-endian length, the body, then ETX. A 10-byte body becomes 16
   * bytes on the wire.
   */
  static final byte ENCLOSE_STX = 0x02;
  static final byte ENCLOSE_ETX = 0x03;
  private static final int ENCLOSE_STXSIZE = 1;
  private static final int ENCLOSE_ETXSIZE = 1;
  private static final int ENCLOSE_LENGTHSIZE = 4;
  private static final int ENCLOSE_TOTALEXTRA
      = ENCLOSE_STXSIZE + ENCLOSE_ETXSIZE + ENCLOSE_LENGTHSIZE;
  /**
   * Used by the listening methods to call the abstract message
   * receiving callback. See {@link ClientNetworkConnection} and
   * {@link ServerNetworkConnection} for details.
   */
  protected Handler handler;
  protected boolean connected;

  /**
   * new Handler() binds to the constructing thread's Looper. Construct on the UI thread so
   * callbacks posted from reader threads run there.
   */
  AbstractNetworkConnection() {
    this.connected = false;
    this.handler = new Handler();
  }

  /**
   * Starts the connection
   */
  abstract void open();

  /**
   * Sends the message
   *
   * @param message  - message to be sent
   */
  abstract void sendPacket(NetworkPacket message);

  @Override
  public boolean isConnected() {
    return connected;
  }

  /**
   * Serializes the message into the a packet and adds wrapping to be
   * published to the output stream of the socket.
   *
   * @param message - message to send
   * @param serializer - serialize messages of type {@code T} to be sent
   */
  @Override
  public <T> void sendPacket(T message, PacketSerializer<T> serializer) {
      // Packets sent through this method always carry sequence number 0.
      byte[] payload = serializer.serialize(message);
      NetworkPacket packet = new NetworkPacket(payload);
      sendPacket(packet);
  }

  /**
   * Packet should take the form (public transmission format)
   * [STX] [LENGTH] [N bytes] [ETX]
   *
   * @param message - message to enclose
   * @return message wrapped
   */
  byte[] enclosePacket(NetworkPacket message) {
    byte[] packet = message.getTransmission();

    ByteBuffer bb = ByteBuffer.allocate(packet.length + ENCLOSE_TOTALEXTRA);
    bb.put(ENCLOSE_STX);
    // ByteBuffer is big-endian by default, which matches getInt in readPacketFromStream.
    bb.putInt(packet.length);
    bb.put(packet);
    bb.put(ENCLOSE_ETX);
    return bb.array();
  }

  /**
   * Reads a packet in (one packet only) from the stream
   *
   * @param input the inputstream to read from
   */
  NetworkPacket readPacketFromStream(InputStream input) throws  Exception {
    // Blocks until one whole frame has arrived, and throws EOFException at end of stream. Bytes
    // before STX are skipped.
    byte cur = 0;
    ByteBuffer bb = null;
    int len = 0;
    boolean afterstx = false;
    boolean atnextread = false;
    for (; ; ) {
      int read = input.read();
      if (read < 0) throw new java.io.EOFException();
      cur = (byte) read;
      if (atnextread) {
        // ETX is accepted only once len body bytes have been read. A 0x03 inside the body is
        // stored as data.
        if (cur == ENCLOSE_ETX && len <= 0) {
          return NetworkPacket.decodeTransmission(bb.array());
        } else {
          bb.put(cur);
          len--;
        }
      } else if (cur == ENCLOSE_STX && !afterstx) {
        afterstx = true;
        bb = ByteBuffer.allocate(ENCLOSE_LENGTHSIZE);
      } else if (afterstx) {
        bb.put(cur);
        if (bb.position() == ENCLOSE_LENGTHSIZE) {
          afterstx = false;
          bb.position(0);
          // A length of 0 gives an empty body, so the next byte must be ETX.
          len = bb.getInt();
          bb = ByteBuffer.allocate(len);
          atnextread = true;
        }
      }
    }
  }

  /**
   * Closes the socket and associated handlers and
   * {@link #open()}'s threads.
   */
  @Override
  public abstract void close();

  /**
   * See {@link NetworkUtils#getLocalIpAddress()}
   */
  @Override
  public String getLocalIPAddress() {
    return NetworkUtils.getLocalIpAddress();
  }
}
