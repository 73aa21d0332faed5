/*
 * Process-wide holder for the web page server, with checks for whether a port is free and whether
 * the held server is alive.
 */
package app.web;

import android.util.Log;

import app.device.Preconditions2;

import app.cast.control.WebPageServer;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;


public final class HttpServiceManager {
public WebPageServer service = null;
public static volatile HttpServiceManager instance;

public static HttpServiceManager getInstance() {
  // Double-checked locking; the volatile field lets the unlocked first read see a fully built
  // instance.
  if (instance == null) {
    synchronized(HttpServiceManager.class) {
      if (instance == null) {
        instance = new HttpServiceManager();
      }
    }
  }

  return instance;
}

public static boolean isPortAvailable(int port) {
  ServerSocket serverSocket = null;
  DatagramSocket dataSocket = null;

  try {
    // A port counts as free only if both a TCP and a UDP socket can bind it; finally closes both,
    // so a true result leaves the port unbound.
    serverSocket = new ServerSocket(port);
    serverSocket.setReuseAddress(true);
    dataSocket = new DatagramSocket(port);
    dataSocket.setReuseAddress(true);
  } catch (IOException e) {
    return false;
  } finally {
    Preconditions2.closeQuietly(dataSocket);
    Preconditions2.closeQuietly(serverSocket);
  }

  return true;
}

public static void setService(WebPageServer service) {
  HttpServiceManager.getInstance().service = service;
  if (service != null) {
    Log.d("d", "HttpWebPageService set to run on port " + service.getListeningPort());
  } else {
    Log.d("d", "HttpWebPageService instance cleared");
  }

}

public final boolean isRunning() {
  // Reads the field once so the null check and isAlive use the same server.
  WebPageServer server = this.service;
  boolean running = server != null && server.isAlive();
  if (running) {
    Log.d("d", "HttpWebPageService is running on port " + this.service.getListeningPort());
  } else {
    Log.d("d", "HttpWebPageService is not running");
  }

  return running;
}
}
