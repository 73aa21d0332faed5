// Stand-in for the network speed test server: serves the trace, download and upload endpoints on loopback.
package standin;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * cdn-cgi/trace answers "ip=" with the caller's address and "loc=" with this machine's country (if set);
 * __down?bytes=N sends N bytes; __up reads and drops the posted body. start() binds a free port on
 * this machine and writes the base URL into the speed_test_server_url setting.
 */
public final class SpeedTestServer implements Runnable {
    private volatile ServerSocket serverSocket;

    public String start(Context context) throws IOException {
        serverSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "SpeedTestServer");
        thread.setDaemon(true);
        thread.start();
        String baseUrl = "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + "/";
        context.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE).edit().putString("speed_test_server_url", baseUrl).commit();
        return baseUrl;
    }

    public void stop() {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        ServerSocket socket;
        while ((socket = serverSocket) != null) {
            try {
                final Socket client = socket.accept();
                // Downloads run for a while; each client gets its own thread.
                Thread worker = new Thread(() -> {
                    try (client) {
                        handle(client);
                    } catch (IOException ignored) {
                        // The tester cancels calls when its time is up.
                    }
                });
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // Closed by stop().
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') sb.append((char) b);
        }
        return b == -1 && sb.length() == 0 ? null : sb.toString();
    }

    private void handle(Socket client) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        String requestLine = readLine(in);
        if (requestLine == null) return;
        long contentLength = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Long.parseLong(line.substring(colon + 1).trim());
            }
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length >= 2 ? parts[1] : "/";
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
        String query = q < 0 ? "" : target.substring(q + 1);

        if (path.equals("cdn-cgi/trace")) {
            // Without a country on this machine loc is left out, as the real trace does for an unknown place.
            String country = Locale.getDefault().getCountry();
            String body = "ip=" + client.getInetAddress().getHostAddress() + "\n" + (country.isEmpty() ? "" : "loc=" + country + "\n");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            writeHead(out, "200 OK", "text/plain", bytes.length);
            out.write(bytes);
        } else if (path.equals("__down")) {
            long size = 0;
            for (String pair : query.split("&")) {
                if (pair.startsWith("bytes=")) {
                    try {
                        size = Long.parseLong(pair.substring(6));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            writeHead(out, "200 OK", "application/octet-stream", size);
            byte[] chunk = new byte[64 * 1024];
            for (long left = size; left > 0; ) {
                int n = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, n);
                left -= n;
            }
        } else if (path.equals("__up")) {
            byte[] buffer = new byte[64 * 1024];
            for (long left = contentLength; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) break;
                left -= n;
            }
            writeHead(out, "200 OK", "text/plain", 0);
        } else {
            writeHead(out, "404 Not Found", "text/plain", 0);
        }
        out.flush();
    }

    private static void writeHead(OutputStream out, String status, String type, long length) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
    }
}
