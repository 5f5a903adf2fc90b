package com.tt.mulitplayerlibrary.network.impl;

import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.PacketSerializer;

import java.nio.ByteBuffer;

/**
 * Represents a single packet with a sequence number
 *
 * PUBLIC TRANSMISSION FORMAT:
 [SEQ] [TYPE] [PAYLOAD]

 */
public class NetworkPacket implements Packet{
  /**
   * Packet contains a seq number
   */
  private static final int HEADER_SIZE_SEQ = 4;
  /**
   * Packet contains a message type (ping / transmission / etc)
   */
  private static final int HEADER_SIZE_TYPE = 1;
  /**
   * Packet contains CRC
   */
  private static final int HEADER_SIZE_CRC = 0;
  /**
   * Packet contains timestamp
   */
  private static final int HEADER_SIZE_TIME = 0;

  /**
   * Total extra data in the transmission format
   * [SEQ] [TYPE] [PAYLOAD]
   */
  private static final int HEADER_SIZE_TOTAL =
          HEADER_SIZE_SEQ + HEADER_SIZE_TIME + HEADER_SIZE_CRC + HEADER_SIZE_TYPE;


  /**
   * Wire type bytes. getTransmission always writes TYPE_PAYLOAD.
   */
  private static final byte TYPE_PING = (byte)0xA1;
  private static final byte TYPE_PAYLOAD = (byte)0xA0;
  private static final byte TYPE_GREETING = (byte)0xA2;

  /**
   * Identifications for the different types of packets
   */
  static final int PACKET_TYPE_NULL = 0;
  static final int PACKET_TYPE_PING = 1;
  static final int PACKET_TYPE_GREETING = 2;

  private int seqNum;
  private byte[] payload;
  private int type = PACKET_TYPE_NULL;

  NetworkPacket(int seqNum, byte[] payload){
    this.seqNum = seqNum;
    this.payload = payload;
  }

  NetworkPacket(byte[] payload){
    this(0, payload);
  }

  int getType(){
    return type;
  }

  void setType (int type){
    this.type = type;
  }

  void setSequenceNumber(int seqNum){
    this.seqNum = seqNum;
  }

  @Override
  public int getSequenceNum() {
    return seqNum;
  }

  @Override
  public long getReceivedTime() {
    return 0;
  }

  @Override
  public byte[] getPayload() {
    return payload;
  }

  @Override
  public <T> T getPayload(PacketSerializer<T> serializer) {
    return serializer.deserialize(getPayload());
  }

  /**
   * Creates a buffer for the data to be sent with the
   * following format:
   * [SEQ] [TYPE] [DATA]
   * @return a byte buffer with the sequence number, type and payload
   */
  byte[] getTransmission(){
    // CRC and time sizes are 0, so the header is 5 bytes. A 3-byte payload gives 8 bytes: seq (4),
    // type (1), then the payload.
    ByteBuffer bb = ByteBuffer.allocate(payload.length + HEADER_SIZE_TOTAL - HEADER_SIZE_CRC);
    bb.putInt(seqNum);
    bb.put(TYPE_PAYLOAD);
    bb.put(payload);
    return bb.array();
  }

  /**
   * Decodes the packet's data from the format
   * [SEQ] [TYPE] [DATA].
   */
  static NetworkPacket decodeTransmission(byte[] transmission){
    ByteBuffer incoming = ByteBuffer.wrap(transmission);
    int seq = incoming.getInt();
    byte type = incoming.get();
    // The payload is everything after the 5-byte header. Exactly 5 bytes yields an empty payload,
    // and fewer throws BufferUnderflowException.
    byte[] payload = new byte[transmission.length - HEADER_SIZE_TOTAL];
    incoming.get(payload);
    NetworkPacket packet = new NetworkPacket(seq, payload);
    // Any other type byte, TYPE_PAYLOAD included, leaves type as PACKET_TYPE_NULL.
    if(type == TYPE_PING){
      packet.setType(PACKET_TYPE_PING);
    } else if (type == TYPE_GREETING){
      packet.setType(PACKET_TYPE_GREETING);
    }
    return packet;
  }

  @Override
  public String toString(){
    StringBuilder sb = new StringBuilder();
    sb.append(seqNum);
    if(payload != null){
      // Decodes with the default charset and appends it directly after seqNum, with no separator.
      sb.append(new String(payload));
    }
    return sb.toString();
  }

  @Override
  public byte getPayloadType() {
    return 0;
  }
}
