package app.player;

import castcore.PositionListener;

/**
 * The cast device's play position (ms, null when it could not be read), handed to the remote
 * player's caller on the presenter's handler.
 */
public final class PositionResultCallback implements PositionListener<Long> {
    private final RemotePlayerPresenter owner;
    private final PlayerListener.ResultCallback2<Long> callback;

    public PositionResultCallback(RemotePlayerPresenter owner, PlayerListener.ResultCallback2<Long> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(Long position) {
        owner.handler.post(() -> {
            if (position == null) {
                callback.onResult(owner.position, false);
                return;
            }
            owner.lastPosition = position;
            callback.onResult(position, true);
        });
    }
}
