/*
 * Logs the status code of an image load result; every Result is cast to
 * RemoteMediaClient.MediaChannelResult.
 */
package app.cast2;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class ImageStatusCallback implements ResultCallback {
    @Override
    public final void onResult(Result result) {
        String message = "==============> GoogleCastImageController > loadImage > statusCode: "
                + ((RemoteMediaClient.MediaChannelResult) result).getStatus().getStatusCode();
        CastImageController.LOGGER.log(message);
    }
}
