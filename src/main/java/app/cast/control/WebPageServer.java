/*
 * Runs an HTTP and WebSocket server on the phone for a TV's browser, built on NanoWSD. serve
 * passes WebSocket upgrades to NanoWSD, and openWebSocket accepts only /connect. For other
 * requests, the root path returns the cast page from assets and counts a visit, /file/ paths
 * stream local files with byte-range support, and favicon paths return an icon. Each SocketSession
 * parses text frames as JSON and passes the command number to commandListener, and the newest
 * session replaces any earlier one. Callers fill castPaths with the encoded paths the page may
 * fetch and set commandListener and guide.
 */
package app.cast.control;

import android.content.Context;
import android.util.Base64;

import app.core3.Logger2;
import app.task2.ActionRunnable;
import app.web.HttpServiceManager;


import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import ora.browser.filebrowser.ui.activity.CastGuideActivity;

import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

//获取可用端口、处理不同网络请求路由、加载html网页文件、解析请求路径中的文件名、根据文件扩展名获取mime类型、通过HTTP分段传输提供文件访问服务
public final class WebPageServer extends NanoWSD {
  public static final Logger2 log = new Logger2(WebPageServer.class.getSimpleName());
  public final Context context;
  /**
   * Holds the open sessions in a copy-on-write set, so broadcast can iterate a snapshot while
   * sessions are added or removed from other threads.
   */
  public final CopyOnWriteArraySet sockets;
  // The local paths sent to the TV's page, as the phone encoded them; the file route serves only these.
  public final CopyOnWriteArraySet<String> castPaths;
  /**
   * Counts of root-page requests, updated by recordVisit.
   */
  public final AtomicInteger totalVisits;
  public final AtomicInteger uniqueVisitors;
  /**
   * Receives connect, disconnect and command events from every session; when null, those events
   * are dropped.
   */
  public ClientEventListener commandListener;
  /**
   * The newest opened session, or null after it closes or fails.
   */
  public SocketSession activeSocket;
  /**
   * When set, must be a CastGuideActivity, because serve casts it to post to that activity's
   * handler on each root request.
   */
  public CastGuideCallback guide;

  public WebPageServer(Context context) {
    // The port is chosen before the server object exists, so findFreePort has to be static.
    super(findFreePort());
    this.sockets = new CopyOnWriteArraySet();
    this.castPaths = new CopyOnWriteArraySet<>();
    this.activeSocket = null;
    this.totalVisits = new AtomicInteger(0);
    this.uniqueVisitors = new AtomicInteger(0);

    int listeningPort = getListeningPort();

    this.context = context;
    System.currentTimeMillis();
    log.info("HttpWebPageService created on port: " + listeningPort);
  }

  // The TV's page says nothing until media plays and keeps its socket while it is open, so
  // connections have no read timeout (NanoHTTPD's start() closes them after 5 s of silence).
  @Override
  public void start() throws IOException {
    start(0);
  }

  // First free port starting at 6790, or 6790 if none below 65000 is free
  private static int findFreePort() {
    int port = 6790;
    if (!HttpServiceManager.isPortAvailable(6790)) {
      for (int candidate = 6791; candidate < 65000; candidate++) {
        if (HttpServiceManager.isPortAvailable(candidate)) {
          return candidate;
        }
      }
    }
    return port;
  }

  public static String getMimeType(String fileName) {
    // 46 is the character code of '.', so the extension is the text after the last dot. A name
    // with no dot, or only a leading dot such as .mp4, yields an empty extension and the
    // octet-stream type.
    int dotIndex = fileName.lastIndexOf(46);
    // Lower-casing makes the match case-insensitive, so Clip.MP4 gives video/mp4.
    String extension = dotIndex > 0 ? fileName.substring(dotIndex + 1).toLowerCase() : "";
    switch (extension) {
      case "aac":
        return "audio/aac";
      case "avi":
        return "video/avi";
      case "bmp":
        return "image/bmp";
      case "gif":
        return "image/gif";
      case "jpg":
        return "image/jpeg";
      case "mkv":
        return "video/x-matroska";
      case "mp3":
        return "audio/mpeg";
      case "mp4":
        return "video/mp4";
      case "mov":
        return "video/quicktime";
      case "ogg":
        return "audio/ogg";
      case "png":
        return "image/png";
      case "srt":
        return "text/srt";
      case "vtt":
        return "text/vtt";
      case "wav":
        return "audio/wav";
      case "flac":
        return "audio/flac";
      case "jpeg":
        return "image/jpeg";
      case "webm":
        return "video/webm";
      case "webp":
        return "image/webp";
      default:
        return "application/octet-stream";
    }
  }

  public NanoHTTPD.Response serveFile(String uri, NanoHTTPD.IHTTPSession session)
      throws IOException {
    Logger2 logger = log;
    // The path after /file/ stays URL-encoded here because castPaths holds the encoded form. For
    // example, /file/%2Fmedia%2Fa.mp4 is checked as %2Fmedia%2Fa.mp4 and opened as /media/a.mp4.
    String encodedPath = uri.substring("/file/".length());
    String path;
    try {
      path = URLDecoder.decode(encodedPath, "UTF-8");
      logger.info("Requested file: " + path);
    } catch (Exception e) {
      logger.error("File path decode error: " + encodedPath, e);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.BAD_REQUEST;
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "Invalid file path");
    }
    // The decoded path must not contain .. or //, and the still-encoded path must match an entry
    // in castPaths exactly, so any difference in how the phone encoded it ends in 403.
    if (path.contains("..") || path.contains("//") || !castPaths.contains(encodedPath)) {
      logger.warn("Detected unsafe file path: ".concat(path), null);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.FORBIDDEN;
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "Access denied");
    }
    // The checks run in order: not found (404), not readable (403), not a regular file (403). Only
    // a readable regular file reaches the stream.
    File file = new File(path);
    if (!file.exists()) {
      logger.warn("File not found: ".concat(path), null);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.NOT_FOUND;
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "File not found");
    }
    if (!file.canRead()) {
      logger.warn("File not readable: ".concat(path), null);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.FORBIDDEN;
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "File not readable");
    }
    if (!file.isFile()) {
      logger.warn("Requested is not a file: ".concat(path), null);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.FORBIDDEN;
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "Not a file");
    }
    try {
      String mimeType = getMimeType(file.getName());
      long length = file.length();
      // NanoHTTPD stores header names in lower case, so the lookup uses range. Only values
      // starting with bytes= go to serveRange; anything else gets the whole file.
      String range = session.getHeaders().get("range");
      if (range != null && range.startsWith("bytes=")) {
        return serveRange(length, file, mimeType, range);
      }
      // Without a range the whole file is sent with 200 and Accept-Ranges, which tells the player
      // it may seek with later range requests.
      FileInputStream fileInputStream = new FileInputStream(file);
      NanoHTTPD.Response response =
          NanoHTTPD.newFixedLengthResponse(
              NanoHTTPD.Response.Status.OK, mimeType, fileInputStream, length);
      response.addHeader("Content-Length", String.valueOf(length));
      response.addHeader("Accept-Ranges", "bytes");
      response.addHeader("Cache-Control", "public, max-age=3600");
      logger.info(
          "File service successful: "
              + path
              + " ("
              + length
              + " bytes, "
              + mimeType
              + ")");
      return response;
    } catch (Exception e) {
      // Any failure opening or sending the file becomes a 500 carrying the exception's message.
      logger.error("Error serving file: ".concat(path), e);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
      StringBuilder sb = new StringBuilder("Error serving file: ");
      sb.append(e.getLocalizedMessage());
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", sb.toString());
    }
  }

  public static NanoHTTPD.Response serveRange(
      long fileLength, File file, String mimeType, String rangeHeader) throws IOException {
    Logger2 logger = log;
    String spec = rangeHeader.substring("bytes=".length());
    // bytes=100-199 splits into 100 and 199. bytes=500- yields only 500 because split drops the
    // trailing empty string, so the end stays at the last byte. bytes=-300 gives an empty start
    // and 300.
    String[] parts = spec.split("-");
    long end = fileLength - 1;
    long start = 0;
    if (parts.length > 0 && !parts[0].isEmpty()) {
      try {
        start = Long.parseLong(parts[0]);
      } catch (NumberFormatException e) {
        logger.warn("Invalid Range request: ".concat(rangeHeader), null);
        NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.BAD_REQUEST;
        return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "Invalid range");
      }
    }
    if (parts.length > 1 && !parts[1].isEmpty()) {
      try {
        long value = Long.parseLong(parts[1]);
        // An empty start means a suffix range of the last N bytes, so bytes=-300 on a 1000-byte
        // file starts at 700, and a suffix longer than the file starts at 0.
        if (parts[0].isEmpty()) {
          start = Math.max(0, fileLength - value);
        } else {
          end = value;
        }
      } catch (NumberFormatException e) {
        logger.warn("Invalid Range request: ".concat(rangeHeader), null);
        NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.BAD_REQUEST;
        return NanoHTTPD.newFixedLengthResponse(status, "text/plain", "Invalid range");
      }
    }
    // An end past the file is clamped to the last byte, so bytes=0-5000 on a 1000-byte file serves
    // 0-999.
    if (end >= fileLength) {
      end = fileLength - 1;
    }
    long from = start;
    if (from < 0 || end >= fileLength || from > end) {
      NanoHTTPD.Response response =
          NanoHTTPD.newFixedLengthResponse(
              NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE,
              "text/plain",
              "Range not satisfiable");
      response.addHeader("Content-Range", "bytes */" + fileLength);
      return response;
    }
    // Both ends are inclusive, so 100-199 sends 100 bytes; the stream is advanced to the start and
    // capped at that count by LimitedInputStream.
    long count = (end - from) + 1;
    FileInputStream fileInputStream = new FileInputStream(file);
    fileInputStream.skip(from);
    LimitedInputStream limitedInputStream = new LimitedInputStream(count, fileInputStream);
    NanoHTTPD.Response response2 =
        NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.PARTIAL_CONTENT, mimeType, limitedInputStream, count);
    response2.addHeader(
        "Content-Range",
        new StringBuilder("bytes ").append(from).append("-").append(end).append("/").append(fileLength).toString());
    response2.addHeader("Content-Length", String.valueOf(count));
    response2.addHeader("Accept-Ranges", "bytes");
    logger.info(
        "File service range: " + file.getName() + " bytes " + from + "-" + end + "/" + fileLength);
    return response2;
  }

  @Override
  public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
    String uri = session.getUri();
    String userAgent = session.getHeaders().get("user-agent");
    long now = System.currentTimeMillis();
    // Every request, WebSocket upgrades included, is logged with a time stamp, client IP, URI and
    // user agent before routing.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Date date = new Date(now);
    String record =
        String.format(
            "Access record [%s] IP: %s, URI: %s, UserAgent: %s",
            simpleDateFormat.format(date), session.getRemoteIpAddress(), uri, userAgent);
    Logger2 logger = log;
    logger.debug(record);
    String upgrade = session.getHeaders().get("upgrade");
    String connection = session.getHeaders().get("connection");
    logger.info("Processing request - URI: " + uri);
    logger.info("Upgrade header: " + upgrade);
    logger.info("Connection header: " + connection);
    // A WebSocket upgrade needs Upgrade: websocket and a Connection header containing upgrade in
    // any case. Such requests go to NanoWSD, which calls openWebSocket.
    if ("websocket".equalsIgnoreCase(upgrade)
        && connection != null
        && connection.toLowerCase().contains("upgrade")) {
      logger.info("Detected WebSocket upgrade request, passing to parent class");
      return super.serve(session);
    }
    try {
      if ("/".equals(uri)) {
        // Only the root page counts as a visit; file and favicon requests do not.
        recordVisit();
        CastGuideCallback castGuideCallback = this.guide;
        if (castGuideCallback != null) {
          CastGuideActivity castGuideActivity = (CastGuideActivity) castGuideCallback;
          // The guide activity receives an ActionRunnable built with 7 on its own handler, so that
          // work runs on the handler's thread rather than the server's.
          castGuideActivity.mainHandler.post(new ActionRunnable(castGuideActivity, 7));
        }
        InputStream page = this.context.getAssets().open("http/cast-to-tv.html");
        // Chunked responses need no content length, so the asset stream is sent as it is read.
        return NanoHTTPD.newChunkedResponse(
            NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", page);
      }
      if (uri.startsWith("/file/")) {
        return serveFile(uri, session);
      }
      if ("/favicon.ico".equals(uri) || "/favicon.png".equals(uri)) {
        return serveFavicon();
      }
      return NanoHTTPD.newFixedLengthResponse(
          NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "Not Found");
    } catch (IOException e) {
      // Asset failures such as a missing cast page become a 500 here.
      logger.error("Error serving request: " + uri, e);
      NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
      StringBuilder sb = new StringBuilder("Internal Server Error: ");
      sb.append(e.getLocalizedMessage());
      return NanoHTTPD.newFixedLengthResponse(status, "text/plain", sb.toString());
    }
  }

  @Override
  public final WebSocket openWebSocket(NanoHTTPD.IHTTPSession session) {
    String uri = session.getUri();
    String userAgent = session.getHeaders().get("user-agent");
    Logger2 logger = log;
    logger.info("Received WebSocket connection request:");
    logger.info("  URI: " + uri);
    logger.info("   Client IP: " + session.getRemoteIpAddress());
    logger.info("  User-Agent: " + userAgent);
    logger.info("   All headers: " + session.getHeaders());
    // Only /connect opens a session; any other path, or a failure building the session, returns
    // null.
    if ("/connect".equals(uri)) {
      logger.info("Creating new WebSocket connection");
      try {
        SocketSession socketSession = new SocketSession(session);
        logger.info("WebSocket object created successfully");
        return socketSession;
      } catch (Exception e) {
        logger.error("Error creating WebSocket connection", e);
        return null;
      }
    }
    logger.warn("Unsupported WebSocket path: " + uri, null);
    return null;
  }

  public final void broadcast(String message) {
    CopyOnWriteArraySet sockets = this.sockets;
    // Iteration runs over a snapshot of the set, so a session that fails to send can be removed
    // mid-loop and the remaining sessions still get the message.
    Iterator iterator = sockets.iterator();
    while (iterator.hasNext()) {
      SocketSession socketSession = (SocketSession) iterator.next();
      try {
        {
          socketSession.send(message);
        }
      } catch (IOException e) {
        log.error("Error sending message to client", e);
        sockets.remove(socketSession);
      }
    }
  }

  public final void recordVisit() {
    int visits = this.totalVisits.incrementAndGet();
    AtomicInteger unique = this.uniqueVisitors;
    // The unique count rises by one whenever it trails the total, so with total 3 and unique 2
    // both end at 3.
    if (unique.get() < visits) {
      unique.incrementAndGet();
    }
    if (this.guide != null) {
      System.currentTimeMillis();
      CastGuideCallback castGuideCallback = this.guide;
      unique.get();
      castGuideCallback.getClass();
    }
    String stats =
        String.format(
            "Access statistics update - Total visits: %d, Unique visitors: %d",
            Integer.valueOf(visits), Integer.valueOf(unique.get()));
    log.info(stats);
  }

  public final NanoHTTPD.Response serveFavicon() {
    Context context = this.context;
    NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.OK;
    Logger2 logger = log;
    try {
      try {
        // Lookup order is favicon.ico, then favicon.png from the http assets, then a PNG built
        // into this method.
        InputStream icon = context.getAssets().open("http/favicon.ico");
        logger.info("Using favicon.ico file");
        return NanoHTTPD.newChunkedResponse(status, "image/x-icon", icon);
      } catch (IOException e) {
        try {
          InputStream icon = context.getAssets().open("http/favicon.png");
          logger.info("Using favicon.png file");
          return NanoHTTPD.newChunkedResponse(status, "image/png", icon);
        } catch (IOException e1) { // 如果没有图标
          logger.info("No favicon file found, using default icon");
          ByteArrayInputStream byteArrayInputStream =
              new ByteArrayInputStream(
                  Base64.decode(
                      "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH5gEFEBAAk5+WrwAAAK5JREFUOMvVks0NwyAMhb+/o/QAHbEjdpIR2k26Q0foCJ2gI3TETuKO0A2CEf6CSK0qter3YPPefOA3AL8GtNb6k0OOBmitNVprfRKRKoQQi8/zfCoi0hVFUYtIE0KIAGit1c9/3kYp9dOB94hIn/f9vFTVGhGRqTF/LFVVtQkhTGOM2QG4iEhrjNnGGLPnONfjg2N6zCNojNlznp5VVa2VUq3ve0TEFGPMfj57jLGJMWYP4FqGAT8HJHP7GhIBAAAAAElFTkSuQmCC",
                      0));
          NanoHTTPD.Response response =
              NanoHTTPD.newChunkedResponse(status, "image/png", byteArrayInputStream);
          // Only the built-in icon gets a one-day cache header of 86400 seconds.
          response.addHeader("Cache-Control", "public, max-age=86400");
          logger.info("Using generated default PNG icon");
          return response;
        }
      }
    } catch (Exception e) {
      logger.error("Error generating favicon", e);
      // Any other failure still answers 200 with an empty image/png body.
      return NanoHTTPD.newFixedLengthResponse(status, "image/png", "");
    }
  }

  /**
   * Implemented by whatever reacts to the TV page. Connection events carry the session's
   * clientInfo, and commands carry the numeric command field with the full JSON message.
   */
  public interface ClientEventListener {
    void onClientConnected(String clientInfo);

    void onClientDisconnected(String clientInfo);

    void onCommand(int command, JSONObject message);
  }

  public final class SocketSession extends WebSocket {
    /**
     * Holds the remote IP, a colon and the user-agent header, which reads null when the header is
     * absent. It identifies the client in logs and listener events.
     */
    public final String clientInfo;

    public SocketSession(NanoHTTPD.IHTTPSession session) {
      super(session);
      this.clientInfo = session.getRemoteIpAddress() + ":" + session.getHeaders().get("user-agent");
      Logger2 logger = WebPageServer.log;
      logger.info("WebSocket handshake request - client: " + this.clientInfo);
      logger.info("WebSocket handshake headers: " + session.getHeaders().toString());
    }

    // Single client mode: the newest page takes over, the one before is closed.
    @Override
    protected final void onOpen() {
      // The previous session is asked to close before this one is registered; the false argument
      // marks the close as started locally.
      SocketSession previous = WebPageServer.this.activeSocket;
      if (previous != null && previous != this) {
        try {
          previous.close(WebSocketFrame.CloseCode.NormalClosure, "replaced", false);
        } catch (IOException e) {
          WebPageServer.log.error("Error closing previous WebSocket", e);
        }
      }
      // Listeners hear of the connection only after the session is in the set and marked active.
      WebPageServer.this.sockets.add(this);
      WebPageServer.this.activeSocket = this;
      ClientEventListener listener = WebPageServer.this.commandListener;
      if (listener != null) {
        listener.onClientConnected(this.clientInfo);
      }
    }

    @Override
    protected final void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
      WebPageServer.this.sockets.remove(this);
      // The check keeps a replaced session that closes after its successor's onOpen from clearing
      // the new activeSocket.
      if (WebPageServer.this.activeSocket == this) {
        WebPageServer.this.activeSocket = null;
      }
      ClientEventListener listener = WebPageServer.this.commandListener;
      if (listener != null) {
        listener.onClientDisconnected(this.clientInfo);
      }
    }

    // The page sends no pings of its own.
    @Override
    protected final void onPong(WebSocketFrame pong) {}

    @Override
    public final void onException(IOException e) {
      WebPageServer.log.error("WebSocket exception: " + this.clientInfo, e);
      // Unlike onClose, a socket error removes the session without telling commandListener.
      CopyOnWriteArraySet sockets = WebPageServer.this.sockets;
      sockets.remove(this);
      SocketSession socketSession = WebPageServer.this.activeSocket;
      if (socketSession == this) {
        WebPageServer.this.activeSocket = null;
      }
    }

    @Override
    public final void onMessage(WebSocketFrame frame) {
      Logger2 logger = WebPageServer.log;
      try {
        // A non-JSON payload throws here and is only logged; a JSON message without a command
        // field is passed on with command -1.
        String text = frame.getTextPayload();
        logger.info("Received client message: " + text);
        JSONObject message = new JSONObject(text);
        int command = message.optInt("command", -1);
        ClientEventListener clientEventListener = WebPageServer.this.commandListener;
        if (clientEventListener != null) {
          clientEventListener.onCommand(command, message);
        }
      } catch (Exception e) {
        logger.error("Error processing WebSocket message", e);
      }
    }
  }

  /**
   * A marker type with no methods; serve treats any instance as a CastGuideActivity.
   */
  public interface CastGuideCallback {}
}
