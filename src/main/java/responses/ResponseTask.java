package responses;

import android.webkit.WebView;

import org.json.JSONObject;

import app.pridaria.MediaDetector;
import app.pridaria.RequestCallback;
import okhttp3.Response;

/**
 * Work on the main thread after a response was read; the kind says which.
 */
public final class ResponseTask implements Runnable {
    public final Object target;
    public final Response response;
    public final String text;
    public final int kind;

    public ResponseTask(Object target, Response response, String text, int kind) {
        this.target = target;
        this.response = response;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // A page asked the client to fetch a URL for it (requestUrlInClient): the text goes
                // back to the page it came from. The page's script names no answer function in the
                // tree; this one mirrors the request's name.
                MediaDetector.MediaJsBridge bridge = ((RequestCallback) target).owner;
                WebView webView = bridge.webView;
                if (webView == null) {
                    return;
                }
                String url = response.request().url().toString();
                webView.evaluateJavascript("javascript:onRequestUrlInClientResult(" + JSONObject.quote(url) + ","
                        + response.code() + "," + JSONObject.quote(text) + ")", null);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
