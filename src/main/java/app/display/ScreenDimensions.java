package app.display;

/**
 * A screen size in dp.
 */
public final class ScreenDimensions {
    public float width;
    public float height;
}
