/*
 * Builds JSON command messages and broadcasts them to web clients through the WebPageServer held
 * by HttpServiceManager. Local file paths are added to the server's castPaths and rewritten into
 * /file/ URLs. ImageSlideshow keeps the image list, the current index and per-index orientations.
 * Together with SlideshowTicker and a ValueAnimator it advances images on a timer and drives a
 * 0..100 progress bar on the image screen. Static fields hold the shared playback state.
 * setListener only takes effect while a server is running.
 */
package app.cast.control;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;


import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import app.core3.Logger2;
import network.NetworkUtils;
import app.web.HttpServiceManager;

import ora.browser.filebrowser.ui.presenter.CastImagePresenter;

import app.browser.task.CastImageDisplayTask;

import app.browser.task.ObjectPair;
import contract.CastImageView;

import org.json.JSONObject;

public final class WebMediaController {
    public static final Logger2 log;

    public interface PlaybackListener {
        void onEnded();

        void onMuteChanged(boolean muted);

        void onPlay();

        void onProgress(float duration);

        void onSeek(float position);

        void onStop();

        void onVolumeChanged(float volume);
    }

    public interface SlideshowPresenterListener {
    }

    /** Told when the web page server has its address, or failed to start. */
    public interface MarkerListener {
        void onServerStarted(WebPageServer server, String address);

        void onError(WebPageServer server, Exception e);
    }

    /**
     * Gives empty defaults for five of the seven callbacks, so a subclass must still implement
     * onMuteChanged and onPlay.
     */
    public static abstract class PlaybackListenerAdapter implements PlaybackListener {
        @Override
        public void onEnded() {
        }

        @Override
        public void onProgress(float duration) {
        }

        @Override
        public void onSeek(float position) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onVolumeChanged(float volume) {
        }
    }

    /**
     * The slideshow's state lives in public fields that SlideshowTicker reads and writes directly.
     * Timed steps run on handler, while UI work is posted to mainHandler, which is created on the
     * main looper when first needed.
     */
    public static final class ImageSlideshow {
        public WebPageServer.ClientEventListener clientListener;
        public boolean loop = false;
        public Handler mainHandler;
        public boolean paused = false;
        public MarkerListener presenterCallback;
        public final ArrayList<File> files;
        public Handler handler;
        /**
         * Keyed by image index. A missing entry counts as orientation 0, which is left out of the
         * load message.
         */
        public final HashMap<Integer, Integer> orientations = new HashMap<>();
        /**
         * The same value is the delay between ticks and the duration of the progress animation, so
         * the bar reaches 100 just as the next tick fires.
         */
        public long intervalMs = 5000;
        public int index = 0;
        public boolean running = false;
        public ValueAnimator animator;
        public SlideshowTicker tickTask;
        public SlideshowStateListener stateListener;

        public ImageSlideshow(ArrayList<File> list) {
            // Copies the list, so later changes to the caller's list do not change the slideshow.
            files = new ArrayList<>(list);
        }

        public final void jumpTo(int position) {
            // An out-of-range position is ignored: the image does not change and the timer is not
            // reset.
            if (position >= 0 && position < files.size()) {
                index = position;
                loadCurrentImage();
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                // A manual jump restarts the interval.
                mainHandler.post(this::resetTimer);
            }
        }

        public final void next() {
            // At the last index nothing happens. Wrapping around is done by SlideshowTicker, which
            // first sets index to -1.
            if (index < files.size() - 1) {
                index++;
                loadCurrentImage();
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                // The bar starts over for the new image.
                mainHandler.post(() -> showProgress(0));
            }
        }

        /**
         * Cancels the pending tick and posts a fresh one a full interval away. With a 5000 ms
         * interval, a jump made 2 s into the interval moves the next tick to 5 s after the jump
         * instead of 3 s. Does nothing while stopped or paused, so a jump made then does not start
         * the timer.
         */
        public final void resetTimer() {
            if (running && !paused) {
                Handler handler = this.handler;
                if (handler != null) {
                    SlideshowTicker tickTask = this.tickTask;
                    if (tickTask != null) {
                        handler.removeCallbacks(tickTask);
                        this.handler.postDelayed(this.tickTask, intervalMs);
                    }
                }
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(this::startProgressAnimation);
            }
        }

        /**
         * Sends the LOAD_MEDIA command (9) for the current image with type 3, the same type
         * loadMedia sends as a relative path. For index 2 of 5 files it sends current 3, total 5,
         * hasPrev true and hasNext true. The presenter is told the index even when no server is
         * running.
         */
        public final void loadCurrentImage() {
            if (this.index < 0 || this.index >= this.files.size()) return;
            File currentFile = this.files.get(this.index);
            String absolutePath = currentFile.getAbsolutePath();
            String fileName = currentFile.getName();
            int current = this.index + 1;
            int total = this.files.size();
            boolean hasPrev = this.index > 0;
            boolean hasNext = this.index < this.files.size() - 1;

            Integer orientation = this.orientations.get(this.index);
            if (orientation == null) {
                orientation = 0;
            }

            WebPageServer service = HttpServiceManager.getInstance().service;
            if (service != null) {
                String url = WebMediaController.toRelativeFilePath(absolutePath);
                try {
                    JSONObject jsonMessage = new JSONObject();
                    jsonMessage.put("command", 9);
                    jsonMessage.put("type", 3);
                    jsonMessage.put("url", url);
                    jsonMessage.put("hasPrev", hasPrev);
                    jsonMessage.put("hasNext", hasNext);
                    if (orientation.intValue() != 0) {
                        jsonMessage.put("orientation", orientation.intValue());
                    }
                    JSONObject imageInfo = new JSONObject();
                    imageInfo.put("title", fileName);
                    imageInfo.put("current", current);
                    imageInfo.put("total", total);
                    jsonMessage.put("imageInfo", imageInfo);
                    service.broadcast(jsonMessage.toString());
                    log.debug("Load image with info command sent: " + url);
                } catch (Exception e) {
                    log.error("Error creating image command", e);
                }
            } else {
                log.warn("No running WebPage service to load image", (Throwable) null);
            }

            if (this.presenterCallback != null) {
                final int currentIndex = this.index;
                final int totalFiles = this.files.size();
                ora.browser.filebrowser.ui.presenter.PlaybackListener callback = (ora.browser.filebrowser.ui.presenter.PlaybackListener) this.presenterCallback;
                // Hands the current index to the presenter's main-thread handler, so the screen
                // update runs on the UI thread.
                callback.presenter.mainHandler.post(new CastImageDisplayTask(callback, currentIndex));
            }
        }

        public final void startProgressAnimation() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // The animator is built once and reused. Setting the duration on every start picks up
            // any change to intervalMs, and each start() runs from 0 again.
            if (animator == null) {
                animator = ValueAnimator.ofInt(new int[]{0, 100});
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(animation -> showProgress((Integer) animation.getAnimatedValue()));
            }
            animator.setDuration(intervalMs);
            animator.start();
        }

        /** Shows the slideshow's progress (0..100) on the image screen, if one is attached. */
        public final void showProgress(int progress) {
            if (stateListener != null) {
                // stateListener must be an ObjectPair whose first element is a CastImagePresenter;
                // anything else throws ClassCastException here.
                CastImagePresenter presenter = (CastImagePresenter) ((ObjectPair) stateListener).first;
                CastImageView view = (CastImageView) presenter.view;
                if (view != null) {
                    view.setSlideshowProgress(progress);
                }
            }
        }

        /** The image screen's presenter, told when the slideshow plays or stops. */
        public interface MarkerListener {
            void setControlsVisible(boolean visible);
        }

        public interface SlideshowStateListener {
        }

    }

    public static boolean isReady = false;
    public static int lastCommand = -1;
    public static PlaybackListener listener;
    public static float volume = 1.0f;
    public static boolean muted = false;

    static {
        Logger2 logger2 = new Logger2(WebMediaController.class.getSimpleName());
        log = logger2;
    }

    public static String toRelativeFilePath(String path) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                if (path.contains("/file/")) {
                    int fileIndex = path.indexOf("/file/");
                    return path.substring(fileIndex);
                }
                return path;
            }
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
            WebPageServer service = HttpServiceManager.getInstance().service;
            if (service != null) {
                service.castPaths.add(path);
            }
            String encodedFileName = URLEncoder.encode(path, "UTF-8");
            String relativePath = "/file/" + encodedFileName;
            log.debug("File path conversion to relative path: " + path + " -> " + relativePath);
            return relativePath;
        } catch (Exception e) {
            log.error("Error converting file path to relative path: " + path, e);
            return path;
        }
    }

    /**
     * Truncates both parts and does not cap minutes: 125.7 gives "02:05" and 3725 gives "62:05".
     */
    public static String formatTime(float timeInSeconds) {
        int minutes = (int) (timeInSeconds / 60.0f);
        int seconds = (int) (timeInSeconds % 60.0f);
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }

    /**
     * Used only for log text. Codes without a case, such as 21 and 22, give "UNKNOWN(n)".
     */
    public static String commandName(int command) {
        switch (command) {
            case 1:
                return "PLAY";
            case 2:
                return "PAUSE";
            case 3:
                return "STOP";
            case 4:
                return "VOLUME";
            case 5:
                return "FAST_FORWARD";
            case 6:
                return "REWIND";
            case 7:
                return "SEEK";
            case 8:
                return "SUBTITLE";
            case 9:
                return "LOAD_MEDIA";
            case 10:
                return "GET_DURATION";
            case 11:
                return "GET_POSITION";
            case 12:
                return "ENDED";
            case 13:
                return "NEXT_IMAGE";
            case 14:
                return "PREV_IMAGE";
            case 15:
                return "IMAGE_INFO";
            case 16:
                return "SET_PLAY_MODE";
            case 17:
                return "GET_PLAY_MODE";
            case 18:
                return "NEXT_MEDIA";
            case 19:
                return "PREV_MEDIA";
            case 20:
                return "REPLAY";
            case 23:
                return "MUTED_PLAY_SUCCESS";
            case 24:
                return "AUTO_PLAY_FAILED";
            default:
                return "UNKNOWN(" + command + ")";
        }
    }

    /**
     * Type 3 gets a relative /file/ path. Any other type pointing at a local file gets an absolute
     * URL built from the device IP and the server's listening port. Unlike sendCommand, this does
     * not need any client to be connected. It returns false only when no server is running; a
     * failed broadcast still returns true.
     */
    public static boolean loadMedia(int mediaType, String url) {
        WebPageServer service = HttpServiceManager.getInstance().service;
        if (service != null) {
            if (mediaType == 3) {
                url = toRelativeFilePath(url);
            } else {
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        if (url.startsWith("file://")) {
                            url = url.substring(7);
                        }
                        WebPageServer webPageServer = HttpServiceManager.getInstance().service;
                        if (webPageServer == null) {
                            log.warn("No running WebPage service, unable to convert file path", (Throwable) null);
                        } else {
                            webPageServer.castPaths.add(url);
                            String encodedFilePath = URLEncoder.encode(url, "UTF-8");
                            String serverUrl = "http://" + NetworkUtils.getIpAddress() + ":" + webPageServer.getListeningPort() + "/file/" + encodedFilePath;
                            log.debug("File path conversion: " + url + " -> " + serverUrl);
                            url = serverUrl;
                        }
                    }
                } catch (Exception e) {
                    log.error("Error converting file path: " + url, e);
                }
            }
            Logger2 serverLog = WebPageServer.log;
            try {
                JSONObject jsonMessage = new JSONObject();
                jsonMessage.put("command", 9);
                jsonMessage.put("type", mediaType);
                jsonMessage.put("url", url);
                service.broadcast(jsonMessage.toString());
                serverLog.debug("Sent load media command: " + jsonMessage);
            } catch (Exception e) {
                serverLog.error("Error creating load media command", e);
            }
            log.debug("Load media command sent: " + url);
            return true;
        }
        log.warn("No running WebPage service to load media", (Throwable) null);
        return false;
    }

    public static boolean sendCommand(int command) {
        WebPageServer service = HttpServiceManager.getInstance().service;
        // Needs at least one connected socket. Returns false both when there is none and when
        // building or broadcasting the message throws.
        if (service == null || service.sockets.size() <= 0) {
            log.warn("No running WebPage service or no connected clients to send command", (Throwable) null);
            return false;
        }
        try {
            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("command", command);
            service.broadcast(jsonMessage.toString());
            log.debug("Media command sent: " + commandName(command));
            return true;
        } catch (Exception e) {
            log.error("Error sending media command", e);
            return false;
        }
    }

    public static boolean sendCommandWithData(int command, Integer value, String paramName) {
        WebPageServer service = HttpServiceManager.getInstance().service;
        if (service == null || service.sockets.size() <= 0) {
            log.warn("No running WebPage service or no connected clients to send command", (Throwable) null);
            return false;
        }
        try {
            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("command", command);
            // The value is sent under a key chosen by the caller, so the key must match the name
            // the web client reads for this command.
            jsonMessage.put(paramName, value);
            service.broadcast(jsonMessage.toString());
            log.debug("Media command sent: " + commandName(command) + " with " + paramName + "=" + value);
            return true;
        } catch (Exception e) {
            log.error("Error sending media command with data", e);
            return false;
        }
    }

    /**
     * The listener is stored even when no server is running, but it is only wired in when one is,
     * so it must be called again after the server starts. Each call installs a new
     * PlaybackCommandHandler as the server's commandListener.
     */
    public static void setListener(PlaybackListenerAdapter playbackListener) {
        listener = playbackListener;
        WebPageServer webpageServer = HttpServiceManager.getInstance().service;
        if (webpageServer != null) {
            webpageServer.commandListener = new PlaybackCommandHandler();
            log.debug("WebSocket message listener set");
            return;
        }
        log.warn("Cannot set WebSocket message listener: service not running", (Throwable) null);
    }
}
