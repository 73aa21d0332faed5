/*
 * Callbacks a backup screen receives as a backup starts, reports each file and restore progress,
 * and finishes.
 */
package app.mvp;

import app.browser.model.MediaFile;
import app.base.presenter.PresenterLifecycle;

public interface BackupProgressView extends PresenterLifecycle {
	void onBackupStart();
	void showBackupProgress();
	void onBackupDone();
	void onBackupFile(MediaFile name);
	void onRestoreProgress(int[] items, long offset);
}
