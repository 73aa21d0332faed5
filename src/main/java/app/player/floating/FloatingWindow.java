package app.player.floating;

/**
 * The window that the floating controls belong to; FloatingPlayerPresenter.WindowCallback gives
 * them its presenter.
 */
public interface FloatingWindow {
}
