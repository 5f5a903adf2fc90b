package com.tt.mulitplayerlibrary.network;

/**
 * Represents a network station, host or client.
 */
public interface NetworkStation {

  /**
   * Is the host a server? Returns true if it is the
   * station running the server and listening
   * for incoming requests. Returns false if it is a client
   * sending data.
   *
   * @return if station is the server
   */
  boolean isServer();

  /**
   * @return the inet address of the station
   */
  public String getAddress();

  /**
   * Each station has a unique ID so that it can be
   * specified which station to send data to.
   *
   * @return the station's unique id
   */
  public int getStationId();
}
