package app.player;

/** What the player does when a video ends: play the next one, the same one again, or a random one. */
public enum RepeatMode {
    RepeatList(0),
    RepeatSingle(1),
    RANDOM(2);

    // The code stored in the player's settings.
    public final int value;

    RepeatMode(int value) {
        this.value = value;
    }

    /** The mode stored under this code; an unknown code plays the list. */
    public static RepeatMode fromValue(int value) {
        for (RepeatMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return RepeatList;
    }
}
