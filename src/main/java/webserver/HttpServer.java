package webserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files of one folder over HTTP on the local network, so a TV can fetch the media the
 * app casts (http://host:port/name). GET and HEAD, with a single byte range for seeking.
 */
public final class HttpServer extends NanoHTTPD {
    public final String listenIp;
    public final int listenPort;
    public final File root;

    public HttpServer(String listenIp, int listenPort, File root) {
        super(listenIp, listenPort);
        this.listenIp = listenIp;
        this.listenPort = listenPort;
        this.root = root;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getMethod() != Method.GET && session.getMethod() != Method.HEAD) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "");
        }
        // NanoHTTPD hands the path already decoded.
        String name = session.getUri();
        File file = new File(root, name);
        // Only files directly inside the served folder.
        if (name.contains("..") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
        }
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if (mime == null) {
            mime = "application/octet-stream";
        }
        long length = file.length();
        long start = 0, end = length - 1;
        String range = session.getHeaders().get("range");
        boolean partial = false;
        if (range != null && range.toLowerCase(Locale.US).startsWith("bytes=")) {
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
                Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + length);
                return response;
            }
            partial = true;
        }
        try {
            InputStream in = new FileInputStream(file);
            in.skip(start);
            long count = end - start + 1;
            Response response = newFixedLengthResponse(partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK, mime, in, count);
            response.addHeader("Accept-Ranges", "bytes");
            if (partial)
                response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            return response;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
        }
    }
}
