package runnable;

import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;

/**
 * Hands a cast device's yes/no answer to the player's callback on the presenter's handler; the
 * type says which request it answers.
 */
public final class BoolResultRunnable implements Runnable {
    public final Object owner;
    public final Boolean result;
    public final Object callback;
    public final int type;

    public BoolResultRunnable(Object owner, Boolean result, Object callback, int type) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                // Seek done: positions are read from the device again instead of the seek target.
                ((RemotePlayerPresenter) owner).seeking = false;
                if (callback != null) {
                    ((PlayerListener.BoolCallback) callback).onResult(result != null && result);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
