package playerstate;

import app.player.PlayerController;

/**
 * The player core that is playing now (full screen or floating), set while it lives; cover art
 * for the player screens is only loaded while one is up.
 */
public final class PlayerHolder {
    public static final PlayerHolder instance = new PlayerHolder();

    public volatile PlayerController<?> player;
}
