// Stand-in for the Google Cast SDK: no cast device is ever found, so nothing is loaded.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class RemoteMediaClient {
    public interface MediaChannelResult extends Result {
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public void registerCallback(Callback callback) {
    }

    public MediaStatus getMediaStatus() {
        return null;
    }

    /** No receiver: every request ends at once with a failure status. */
    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        return failed();
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        return failed();
    }

    public PendingResult<MediaChannelResult> play() {
        return failed();
    }

    public PendingResult<MediaChannelResult> pause() {
        return failed();
    }

    public PendingResult<MediaChannelResult> stop() {
        return failed();
    }

    public long getApproximateStreamPosition() {
        return 0L;
    }

    public long getStreamDuration() {
        return 0L;
    }

    private static PendingResult<MediaChannelResult> failed() {
        return new PendingResult<MediaChannelResult>() {
            @Override
            public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
                MediaChannelResult result = () -> new Status(2100);
                callback.onResult(result);
            }
        };
    }
}
