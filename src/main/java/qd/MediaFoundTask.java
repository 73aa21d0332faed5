package qd;

import android.webkit.WebView;

import app.pridaria.MediaDetector;

import okhttp3.MediaType;

/**
 * Posted to the main thread by a media probe; kind picks the branch. Kind 1: the probed link
 * answered with a playlist or text content type, so the detector takes it as a found m3u8.
 */
public final class MediaFoundTask implements Runnable {
    public final MediaDetector detector;
    public final MediaType contentType;
    public final String url;
    public final WebView webView;
    public final int kind;

    public MediaFoundTask(MediaDetector detector, MediaType contentType, String url, WebView webView, int kind) {
        this.detector = detector;
        this.contentType = contentType;
        this.url = url;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MediaDetector.LOG.debug("Media content type " + contentType + ", url: " + url);
            detector.onM3u8Detected(webView, url);
        }
    }
}
