package com.tt.mulitplayerlibrary.network;

/**
 * See {@link NetworkConnection} for more info
 */
public interface ClientNetworkConnection extends NetworkConnection {

    /**
     * Sets the network connection listener
     *
     * @param listener the listener, implementing {@link ClientListener}
     */
    void setListener(ClientListener listener);

}
