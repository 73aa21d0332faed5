package playerui;

import app.player.PlayerController;
import app.player.PlayerListener;

/** The result of a seek when the drag on the progress bar ends; the next poll shows the new position. */
public final class SeekCallback implements PlayerListener.BoolCallback {
    @Override
    public void onResult(boolean success) {
        PlayerController.logger.debug(success ? "Seek succeeded" : "Seek failed");
    }
}
