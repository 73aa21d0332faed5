package app.player;

/** What the player does when a video ends: play the next one, the same one again, or a random one. */
public enum RepeatMode {
    RepeatList,
    RepeatSingle,
    RANDOM
}
