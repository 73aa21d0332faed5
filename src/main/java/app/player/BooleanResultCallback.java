/*
 * Receives a result as a PositionListener, casts it to Boolean and posts a UiActionTask holding it
 * and the BoolCallback to the presenter's handler, so delivery goes through that handler.
 */
package app.player;

import castcore.PositionListener;
import app.dispatch2.UiActionTask;

public final class BooleanResultCallback implements PositionListener {
    private final RemotePlayerPresenter owner;
    private final PlayerListener.BoolCallback callback;

    public BooleanResultCallback(RemotePlayerPresenter owner, PlayerListener.BoolCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        final Boolean resultValue = (Boolean) result;
        owner.handler.post(new UiActionTask(5, resultValue, callback));
    }
}
