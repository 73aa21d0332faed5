package app.pridaria;

import app.core3.AppContext;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import http.HttpResponseBody;

import java.io.IOException;

import responses.ResponseTask;

public final class RequestCallback implements HttpCallback {
    public final PlaylistView.LoginListener owner;
    public RequestCallback(PlaylistView.LoginListener loginListener) {
        this.owner = loginListener;
    }

    @Override
    public final void onFailure(HttpCall call, IOException e) {
        // A failure is only logged, and nothing is posted back for this request.
        PlaylistView.Log2.error("requestUrlInClient failed", null);
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) {
        HttpResponseBody body = response.body;
        if (body != null) {
            // try-with-resources closes the body after reading, even when string() throws. A null
            // body posts nothing.
            try (HttpResponseBody responseBody = body) {
                String string = responseBody.string();
                // The body is read on the callback thread, and only the resulting text is handed
                // on through AppContext.
                AppContext.post(new ResponseTask(this, response, string, 1));
            } catch (IOException e) {
                PlaylistView.Log2.error(null, e);
            }
        }
    }
}
