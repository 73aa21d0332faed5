package app.mvp;

import app.browser.model.Photo;
import app.base.presenter.PresenterLifecycle;

/**
 * Callbacks reporting that a photo was selected or deselected, or that the whole selection was
 * cleared.
 */
public interface SelectionView extends PresenterLifecycle {
	void clearSelection();
	void onPhotoDeselected(Photo p);
	void onPhotoSelected(Photo p);
}
