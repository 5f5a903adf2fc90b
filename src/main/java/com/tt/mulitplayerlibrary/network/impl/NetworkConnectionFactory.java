package com.tt.mulitplayerlibrary.network.impl;

import com.tt.mulitplayerlibrary.network.ClientListener;
import com.tt.mulitplayerlibrary.network.ServerListener;

/**
 * Use this class to create network connections
 */
public class NetworkConnectionFactory {

    /**
     * Global and one-way, with no call to switch back to TCP. It affects only connections created
     * afterwards.
     */
    public static void changeToUdp(){
        udp = true;
    }
    private static boolean udp = false;

    /**
     * Starts the server
     */
    public static com.tt.mulitplayerlibrary.network.ServerNetworkConnection hostServer(ServerListener listener) {
        // The flag is read at call time, so each connection keeps the transport chosen when it was
        // created.
        if(udp){
            return new UDPServerNetworkConnection(listener);
        } else return new ServerNetworkConnection(listener);
    }

    /**
     * Connects to server at address and sets the listener
     *
     * @param address  - ip of server to connect to
     * @param listener - listener to receive messages from server
     */
    public static com.tt.mulitplayerlibrary.network.ClientNetworkConnection connectToServer(String address,
                                                    ClientListener listener){
        if(udp){
            return new UDPClientNetworkConnection(address, listener);
        } else return new ClientNetworkConnection(address, listener);
    }

}
