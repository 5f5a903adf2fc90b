/*
 * A demo screen for the networking library. It switches the factory to UDP and shows the device's
 * IPv4 address. It lets the user either host a server or connect to the typed address, and the
 * ping button sends the string "PING" through DemoSerializer over whichever connection is current.
 * The activity holds only one connection at a time and closes it when destroyed.
 */
package com.tt.mulitplayerlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarex.infinity.R;
import com.tt.mulitplayerlibrary.network.ClientListener;
import com.tt.mulitplayerlibrary.network.NetworkConnection;
import com.tt.mulitplayerlibrary.network.NetworkStation;
import com.tt.mulitplayerlibrary.network.NetworkUtils;
import com.tt.mulitplayerlibrary.network.Packet;
import com.tt.mulitplayerlibrary.network.PacketSerializer;
import com.tt.mulitplayerlibrary.network.ServerListener;
import com.tt.mulitplayerlibrary.network.impl.NetworkConnectionFactory;

public class MainActivity extends Activity {

  private NetworkConnection connection;
  EditText ipEdit;
  private DemoSerializer serializer = new DemoSerializer();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must come before any factory call, because the factory checks the flag when it builds
    // each connection.
    NetworkConnectionFactory.changeToUdp();
    setContentView(com.example.mulitplayerlibrary.R.layout.activity_demo);

    ipEdit = (EditText) findViewById(com.example.mulitplayerlibrary.R.id.input_ip);
    ipEdit.setText(NetworkUtils.getLocalIpAddress());

    findViewById(com.example.mulitplayerlibrary.R.id.button_connect).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        connectToServer(ipEdit.getText().toString());
      }
    });

    findViewById(com.example.mulitplayerlibrary.R.id.button_startserver).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startServer();
      }
    });

    findViewById(com.example.mulitplayerlibrary.R.id.button_ping).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // If nothing has been started yet, connection is null and the resulting exception is
          // printed instead of crashing.
          connection.sendPacket("PING", serializer);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    TextView tv = (TextView) findViewById(com.example.mulitplayerlibrary.R.id.text_ip);
    tv.setText("Ip: " + NetworkUtils.getLocalIpAddress());
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  private void startServer() {
    // The previous connection is closed before the field is replaced, so at most one stays open.
    if (connection != null) {
      connection.close();
    }
    // The callbacks are empty, so incoming packets and client joins are ignored in this demo.
    connection = NetworkConnectionFactory.hostServer(new ServerListener() {
      @Override
      public void onPacketReceived(int stationId, Packet message) {

      }

      @Override
      public void onClientDisconnected(NetworkStation client) {

      }

      @Override
      public void onClientConnected(NetworkStation client) {

      }
    });
  }

  private void connectToServer(String addr) {
    if (connection != null) {
      connection.close();
    }
    connection = NetworkConnectionFactory.connectToServer(addr, new ClientListener() {
      @Override
      public void onPacketReceived(Packet message) {

      }

      @Override
      public void onDisconnectedFromServer() {

      }

      @Override
      public void onConnectedToServer() {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      // If no connection was ever made, the exception is caught and printed here.
      connection.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Encodes and decodes with the platform default charset, so text round-trips only when both ends
   * share that charset.
   */
  private static class DemoSerializer implements PacketSerializer<String> {

    @Override
    public byte[] serialize(String object) {
      return object.getBytes();
    }

    @Override
    public String deserialize(byte[] payload) {
      return new String(payload);
    }
  }
}
