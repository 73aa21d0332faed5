/*
 * Logs the status code of a RemoteMediaClient request result under the GoogleCastController
 * logger; every Result is cast to MediaChannelResult.
 */
package app.cast2;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class MediaChannelResultCallback implements ResultCallback {
    @Override
    public final void onResult(Result result) {
        String message = "==============> GoogleCastController > run > statusCode: "
                + ((RemoteMediaClient.MediaChannelResult) result).getStatus().getStatusCode();
        GoogleCastController.LOG.log(message);
    }
}
