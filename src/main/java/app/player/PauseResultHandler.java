/*
 * Handles the result of a pause request on the controller's player. Success moves the controller
 * to the Pause state and clears any queued retry. Failure while the player is disconnected queues
 * a retry of pauseAndNotify; failure while connected does nothing.
 */
package app.player;

public final class PauseResultHandler implements PlayerListener.BoolCallback {
    public final PlayerController player;
    public final boolean wasPlaying;
    public final boolean fromUser;

    public PauseResultHandler(PlayerController player, boolean wasPlaying, boolean fromUser) {
        this.player = player;
        this.wasPlaying = wasPlaying;
        this.fromUser = fromUser;
    }

    @Override
    public void onResult(boolean x) {
        PlayerController vm = this.player;
        // Once the controller is released, late results are dropped so they do not change its
        // state.
        if (vm.released) return;

        boolean p = this.wasPlaying;
        boolean uc = this.fromUser;
        if (x) {
            PlayerController.logger.debug("Pause successful");

            vm.updateState(PlayState.Pause, p, uc);
            vm.pendingAction = null;
        } else {
            PlayerController.logger.debug("Pause failed");

            PlayerListener.RemotePlayerControl mc = vm.getPlayer();
            if (!mc.isConnected()) {
                // Arguments go back in (fromUser, wasPlaying) order, the reverse of this
                // constructor's.
                vm.pendingAction = () -> vm.pauseAndNotify(uc, p);
            }
        }
    }
}
