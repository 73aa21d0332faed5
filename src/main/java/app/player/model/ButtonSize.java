package app.player.model;

/** Size of the floating window's buttons; the ordinal picks the dimen (small, medium, large). */
public enum ButtonSize {
    Small,
    Medium,
    Large
}
