/*
 * Holds the address and station id of a remote station, both set once in the constructor. isServer
 * always returns false, so every instance of this class stands for a client.
 */
package com.tt.mulitplayerlibrary.network.impl;

import com.tt.mulitplayerlibrary.network.NetworkStation;

public class NetworkStationImpl implements NetworkStation {
  private String inetAddr;
  private int stationId;

  NetworkStationImpl(String inetAddr, int stationId) {
    this.stationId = stationId;
    this.inetAddr = inetAddr;
  }

  @Override
  public boolean isServer() {
    return false;
  }

  @Override
  public String getAddress() {
    return inetAddr;
  }

  @Override
  public int getStationId() {
    return stationId;
  }
}
