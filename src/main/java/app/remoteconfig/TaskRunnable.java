/*
 * Type 0 starts another fetch-and-activate. Any other type shuts down the running web page server
 * and unregisters it. Before stopping, it closes every open WebSocket with GoingAway, then clears
 * the socket set and the active socket.
 */
package app.remoteconfig;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import app.cast.control.WebPageServer;
import app.web.HttpServiceManager;
import app.web.LinkTextUtils;
import fi.iki.elonen.NanoWSD;

public final class TaskRunnable implements Runnable {
    public final int taskType;

    public TaskRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // The periodic FetchTimerTask posts this case to start another fetch.
                RemoteConfigHelper2.fetchAndActivate();
                return;
            }
            default: {
                int flags = LinkTextUtils.DEFAULT_FLAGS;
                WebPageServer webPageServer = HttpServiceManager.getInstance().service;
                // Without a registered service, the shutdown case does nothing.
                if (webPageServer != null) {
                    WebPageServer.log.info("Stopping HttpWebPageService...");
                    CopyOnWriteArraySet copyOnWriteArraySet = webPageServer.sockets;
                    WebPageServer.log.info("Closing all WebSocket connections, current connection count: " + copyOnWriteArraySet.size());
                    Iterator it = copyOnWriteArraySet.iterator();
                    while (it.hasNext()) {
                        NanoWSD.WebSocket session = (WebPageServer.SocketSession) it.next();
                        // Each close sits in its own try, so one failing socket does not stop the
                        // others from closing.
                        try {
                            session.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "Server shutdown", false);
                        } catch (Exception e) {
                            WebPageServer.log.error("Error closing WebSocket connection", e);
                        }
                    }
                    // The set is cleared only after every socket has had a close attempt.
                    copyOnWriteArraySet.clear();
                    webPageServer.activeSocket = null;
                    WebPageServer.log.info("All WebSocket connections closed");
                    // NanoHTTPD.stop closes the server socket and open connections and joins the server thread.
                    webPageServer.stop();
                    WebPageServer.log.info("HttpWebPageService stopped");
                    // Unregistering the service makes a second run of this case a no-op.
                    HttpServiceManager.setService(null);
                }
                return;
            }
        }
    }
}
