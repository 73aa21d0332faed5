package webserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Serves the files of one folder over HTTP on the local network, so a TV can fetch the media the
 * app casts (http://host:port/name). GET and HEAD, with a single byte range for seeking.
 */
public final class HttpServer implements Runnable {
    public final String listenIp;
    public final int listenPort;
    public final File root;
    private volatile ServerSocket serverSocket;

    public HttpServer(String listenIp, int listenPort, File root) {
        this.listenIp = listenIp;
        this.listenPort = listenPort;
        this.root = root;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(listenPort, 16, InetAddress.getByName(listenIp));
        Thread thread = new Thread(this, "HttpServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void run() {
        ServerSocket socket;
        while ((socket = serverSocket) != null) {
            try {
                Socket client = socket.accept();
                new Thread(() -> handle(client), "HttpServer-client").start();
            } catch (IOException e) {
                // Closed by stop().
                return;
            }
        }
    }

    private void handle(Socket client) {
        try (Socket s = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null)
                return;
            String[] parts = requestLine.split(" ");
            String range = null;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.US).startsWith("range:"))
                    range = line.substring(6).trim();
            }
            OutputStream out = s.getOutputStream();
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                writeHead(out, "405 Method Not Allowed", "text/plain", 0, null);
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            if (query >= 0)
                path = path.substring(0, query);
            String name = URLDecoder.decode(path, "UTF-8");
            File file = new File(root, name);
            // Only files directly inside the served folder.
            if (name.contains("..") || !file.isFile()) {
                writeHead(out, "404 Not Found", "text/plain", 0, null);
                return;
            }
            long length = file.length();
            long start = 0, end = length - 1;
            String status = "200 OK";
            String contentRange = null;
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", 2);
                try {
                    if (bounds[0].isEmpty()) {
                        start = Math.max(0, length - Long.parseLong(bounds[1]));
                    } else {
                        start = Long.parseLong(bounds[0]);
                        if (bounds.length > 1 && !bounds[1].isEmpty())
                            end = Math.min(end, Long.parseLong(bounds[1]));
                    }
                } catch (NumberFormatException e) {
                    start = 0;
                }
                if (start > end) {
                    writeHead(out, "416 Range Not Satisfiable", "text/plain", 0, "bytes */" + length);
                    return;
                }
                status = "206 Partial Content";
                contentRange = "bytes " + start + "-" + end + "/" + length;
            }
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            writeHead(out, status, mime != null ? mime : "application/octet-stream", end - start + 1, contentRange);
            if ("HEAD".equals(parts[0]))
                return;
            try (InputStream in = new FileInputStream(file)) {
                in.skip(start);
                byte[] buffer = new byte[64 * 1024];
                long left = end - start + 1;
                int read;
                while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                    out.write(buffer, 0, read);
                    left -= read;
                }
            }
            out.flush();
        } catch (IOException ignored) {
            // The TV closed the connection (it often does while seeking).
        }
    }

    private static void writeHead(OutputStream out, String status, String mime, long length, String contentRange) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(mime).append("\r\n")
                .append("Content-Length: ").append(length).append("\r\n")
                .append("Accept-Ranges: bytes\r\nConnection: close\r\n");
        if (contentRange != null)
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
