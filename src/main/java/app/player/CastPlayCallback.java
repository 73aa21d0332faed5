package app.player;

import android.net.Uri;

import castcore.PositionListener;

/**
 * The cast device's answer to a play request (PlayVideoCallback): the result goes back to the
 * player core on the presenter's handler, as the other remote calls do.
 */
public final class CastPlayCallback implements PositionListener {
    private final int index;
    private final Uri uri;
    private final PlayerListener.BoolCallback callback;
    private final RemotePlayerPresenter owner;
    // Whether stopping what played before succeeded; only logged.
    private final Boolean stopResult;

    public CastPlayCallback(int index, Uri uri, PlayerListener.BoolCallback callback, RemotePlayerPresenter owner, Boolean stopResult) {
        this.index = index;
        this.uri = uri;
        this.callback = callback;
        this.owner = owner;
        this.stopResult = stopResult;
    }

    @Override
    public void onResult(Object result) {
        final boolean played = Boolean.TRUE.equals(result);
        RemotePlayerPresenter.logger.debug("play " + index + ": " + uri + ", stopped before: " + stopResult + ", played: " + played);
        owner.handler.post(() -> {
            if (callback != null) {
                callback.onResult(played);
            }
        });
    }
}
