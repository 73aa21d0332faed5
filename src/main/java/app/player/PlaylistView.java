package app.player;

/**
 * The player's state asked for after a resume succeeded: the controller takes it over, so a
 * player that resumed into buffering shows buffering rather than playing.
 */
public final class PlaylistView implements PlayerListener.ResultCallback2<PlayState> {
    public final PlayerController<?> controller;
    public final boolean wasPlaying;
    public final boolean fromUser;

    public PlaylistView(PlayerController<?> controller, boolean wasPlaying, boolean fromUser) {
        this.controller = controller;
        this.wasPlaying = wasPlaying;
        this.fromUser = fromUser;
    }

    @Override
    public void onResult(PlayState state, boolean success) {
        if (controller.released) {
            return;
        }
        controller.updateState(success && state != null ? state : PlayState.Playing, wasPlaying, fromUser);
        controller.pendingAction = null;
    }
}
