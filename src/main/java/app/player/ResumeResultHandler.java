/*
 * Handles the result of a resume request. On success it queries the player's status and passes the
 * answer, with the saved wasPlaying and fromUser flags, to a PlaylistView callback. Failures are
 * only logged, and a released controller ignores the result.
 */
package app.player;

public final class ResumeResultHandler implements PlayerListener.BoolCallback {
    public final PlayerController player;
    public final boolean fromUser, wasPlaying;

    public ResumeResultHandler(PlayerController player, boolean wasPlaying, boolean fromUser) {
        this.player = player;
        this.wasPlaying = wasPlaying;
        this.fromUser = fromUser;
    }

    @Override
    public void onResult(boolean x) {
        PlayerController vm = this.player;
        if (!vm.released) {
            if (x) {
                PlayerController.logger.debug("Resume successful");

                // Unlike a successful pause, a successful resume sets no state directly; the state
                // comes from querying the player.
                vm.getPlayer().queryStatus(new PlaylistView(vm, wasPlaying, fromUser));
            } else {
                PlayerController.logger.debug("Resume failed");
            }
        }
    }
}
