/*
 * Casts the result to a MediaPresentState and posts a StreamCloseTask holding the presenter, that
 * state and the ResultCallback2 to the presenter's handler, so the result is processed there
 * rather than inline.
 */
package app.player;

import castcore.PositionListener;
import playstate.MediaPresentState;
import tasks.StreamCloseTask;

public final class ResultPostCallback implements PositionListener {
    private final RemotePlayerPresenter owner;
    private final PlayerListener.ResultCallback2 callback;

    public ResultPostCallback(RemotePlayerPresenter owner, PlayerListener.ResultCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        final MediaPresentState presentState = (MediaPresentState) result;
        owner.handler.post(new StreamCloseTask(
                owner, presentState, callback, 2));
    }
}
