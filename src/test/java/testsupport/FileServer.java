package testsupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A plain HTTP server on the loopback address: every request gets the same file, or the file of its path. Close it
 * when the test ends.
 */
public final class FileServer implements AutoCloseable {
    private final ServerSocket server;
    private final int status;

    public FileServer(byte[] body, String mimeType) throws IOException {
        this(Map.of(), body, mimeType, 200);
    }

    /** Every request gets this status (404: a link to nothing) with the body. */
    public FileServer(byte[] body, String mimeType, int status) throws IOException {
        this(Map.of(), body, mimeType, status);
    }

    /** Each path of files gets its own body; any other path gets body. */
    public FileServer(Map<String, byte[]> files, byte[] body, String mimeType) throws IOException {
        this(files, body, mimeType, 200);
    }

    private FileServer(Map<String, byte[]> files, byte[] body, String mimeType, int status) throws IOException {
        this.status = status;
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> serve(files, body, mimeType));
        serving.setDaemon(true);
        serving.start();
    }

    /** The address of the file under the given path, e.g. "/files/report.pdf". */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    private void serve(Map<String, byte[]> files, byte[] fallback, String mimeType) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String[] request = readHead(socket.getInputStream()).split(" ");
                byte[] body = files.getOrDefault(request.length > 1 ? request[1] : "", fallback);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + " Status\r\nContent-Type: " + mimeType + "\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (Exception e) {
                // The server closes when the test ends.
            }
        }
    }

    /** Reads a request's head, up to the blank line that ends it. */
    public static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1) {
            head.append((char) c);
        }
        return head.toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
