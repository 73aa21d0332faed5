package app.remoteconfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Level;

import app.cast.control.WebPageServer;
import app.httpd.HttpServer;
import app.httpd.WebSocketServer;
import app.web.HttpServiceManager;
import app.web.LinkTextUtils;

public final class TaskRunnable implements Runnable {
    public final int taskType;

    public TaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                RemoteConfigHelper2.fetchAndActivate();
                return;
            }
            default: {
                int flags = LinkTextUtils.DEFAULT_FLAGS;
                WebPageServer webPageServer = HttpServiceManager.getInstance().service;
                if (webPageServer != null) {
                    WebPageServer.log.info("Stopping HttpWebPageService...");
                    CopyOnWriteArraySet copyOnWriteArraySet = webPageServer.sockets;
                    WebPageServer.log.info("Closing all WebSocket connections, current connection count: " + copyOnWriteArraySet.size());
                    Iterator it = copyOnWriteArraySet.iterator();
                    while (it.hasNext()) {
                        WebSocketServer.WebSocket session = (WebPageServer.SocketSession) it.next();
                        try {
                            session.close(2, "Server shutdown", false);
                        } catch (Exception e) {
                            WebPageServer.log.error("Error closing WebSocket connection", e);
                        }
                    }
                    copyOnWriteArraySet.clear();
                    webPageServer.activeSocket = null;
                    WebPageServer.log.info("All WebSocket connections closed");
                    try {
                        HttpServer.safeClose(webPageServer.serverSocket);
                        HttpServer.ConnectionRunner connectionRunner = (HttpServer.ConnectionRunner) webPageServer.connectionRunner;
                        connectionRunner.getClass();
                        for (HttpServer.Connection connection : new ArrayList<>(connectionRunner.running)) {
                            HttpServer.safeClose(connection.input);
                            HttpServer.safeClose(connection.socket);
                        }
                        Thread thread = webPageServer.serverThread;
                        if (thread != null) {
                            thread.join();
                        }
                    } catch (Exception e) {
                        HttpServer.LOG.log(Level.SEVERE, "Could not stop all connections", e);
                    }
                    WebPageServer.log.info("HttpWebPageService stopped");
                    HttpServiceManager.setService(null);
                }
                return;
            }
        }
    }
}
