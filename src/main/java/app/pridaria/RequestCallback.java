/*
 * OkHttp callback holding a MediaJsBridge. Failures are only logged. A response with a body is
 * read fully as a string and posted through AppContext as a type 1 ResponseTask, together with the
 * response.
 */
package app.pridaria;

import app.core3.AppContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import responses.ResponseTask;

public final class RequestCallback implements Callback {
    public final MediaDetector.MediaJsBridge owner;
    public RequestCallback(MediaDetector.MediaJsBridge loginListener) {
        this.owner = loginListener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        MediaDetector.LOG.error("requestUrlInClient failed", e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body != null) {
            // try-with-resources closes the body once it is read. A read error is logged and
            // nothing is posted, and the same holds for a null body.
            try (ResponseBody responseBody = body) {
                String string = responseBody.string();
                AppContext.post(new ResponseTask(this, response, string, 1));
            } catch (IOException e) {
                MediaDetector.LOG.error(null, e);
            }
        }
    }
}
