package model;

/** A playback speed offered in the speed menus, with the text shown for it. */
public final class PlaySpeed {
    public final String label;
    // The cast player's name for the same text.
    public final String name;
    public final float speed;

    public PlaySpeed(String label, float speed) {
        // No label given: the speed itself is shown, e.g. "1.5X".
        this.label = label == null || label.isEmpty() ? formatSpeed(speed) : label;
        this.name = this.label;
        this.speed = speed;
    }

    private static String formatSpeed(float speed) {
        return (speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed)) + "X";
    }
}
