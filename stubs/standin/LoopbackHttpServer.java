// Stand-in support: a small HTTP server on the loopback address for the stand-ins of the app's outside servers.
package standin;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers GET requests with the JSON that respond() makes from the path and query. start() binds a
 * free port on this machine and writes the base URL into the app setting that points the app at it.
 */
public abstract class LoopbackHttpServer implements Runnable {
    private volatile ServerSocket serverSocket;

    /** respond()'s answer when the client holds the current version: 304, no body. */
    protected static final String NOT_MODIFIED = new String("304");

    /** The JSON body for a request, null for 404 or NOT_MODIFIED. path has no leading slash. */
    protected abstract String respond(String path, Map<String, String> query);

    /** Starts serving and stores the base URL under key in the prefs named prefsName. */
    public final String start(Context context, String prefsName, String key) throws IOException {
        serverSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
        String baseUrl = baseUrl();
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, baseUrl).commit();
        return baseUrl;
    }

    public final String baseUrl() {
        ServerSocket socket = serverSocket;
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
    }

    public final void stop() {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public final void run() {
        ServerSocket socket;
        while ((socket = serverSocket) != null) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // Closed by stop(), or a client that went away.
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            // Headers are not needed.
        }
        String body = null;
        if (requestLine != null) {
            String[] parts = requestLine.split(" ");
            if (parts.length >= 2 && "GET".equals(parts[0])) {
                String target = parts[1];
                int q = target.indexOf('?');
                String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
                Map<String, String> query = new HashMap<>();
                if (q >= 0) {
                    for (String pair : target.substring(q + 1).split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                }
                body = respond(path, query);
            }
        }
        boolean notModified = body == NOT_MODIFIED;
        byte[] bytes = (body == null ? "{}" : notModified ? "" : body).getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(((body == null ? "HTTP/1.1 404 Not Found" : notModified ? "HTTP/1.1 304 Not Modified" : "HTTP/1.1 200 OK")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }
}
