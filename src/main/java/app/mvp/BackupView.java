package app.mvp;

import app.browser.model.MediaFile;
import app.base.presenter.PresenterLifecycle;

/**
 * Callbacks for a backup screen: show it, report each backed-up item, restore progress, and
 * completion.
 */
public interface BackupView extends PresenterLifecycle {
	void showBackup();
	void onDone();
	void onBackupItem(MediaFile mediaFile);
	void onRestore(int[] items, long offset);
}
