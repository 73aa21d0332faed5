package app.player.floating;

/**
 * The floating window's controls as the floating presenter holds them;
 * FloatingVideoWidgetController is the implementation.
 */
public interface ControlsView {
}
