package ads.admob;

import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;
import castcore.PositionListener;
import runnable.BoolResultRunnable;

// Forwards callbacks of several listener types using the two captured values.
public final class EventCallbackAdapter implements PositionListener {
    /**
     * The meaning of owner and data depends on the interface called, and each method casts both to
     * its own types.
     */
    public final Object owner;
    public final Object data;

    public EventCallbackAdapter(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    // get (BidMachine GAM ad) and invoke (media3 load analytics event) were SDK internals that no app
    // code creates.

    @Override
    public void onResult(Object value) {
        RemotePlayerPresenter presenter = (RemotePlayerPresenter) this.owner;
        PlayerListener.BoolCallback callback = (PlayerListener.BoolCallback) this.data;
        Boolean result = (Boolean) value;
        // The result is posted to the presenter's handler, so the callback runs on that handler's
        // thread, not the caller's.
        presenter.handler.post(new BoolResultRunnable(presenter, result, callback, 1));
    }
}
