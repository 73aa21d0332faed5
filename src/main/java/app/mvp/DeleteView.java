package app.mvp;

import app.base.presenter.PresenterLifecycle;

/**
 * Callbacks telling a screen that items were removed, deleted by id, or renamed.
 */
public interface DeleteView extends PresenterLifecycle {
	void onRemoved(long id);
	void onDeleted(long[] ids);
	void onFileRenamed(long id, String title);
}
