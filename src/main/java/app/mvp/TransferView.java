package app.mvp;

import android.os.Message;

import app.browser.model.MediaFile;
import app.base.presenter.PresenterLifecycle;

/**
 * Callbacks for a file transfer: info ready, progress by id, a saved path, an added file, messages
 * with a success flag, errors, and a cancel query.
 */
public interface TransferView extends PresenterLifecycle {
	void onInfoReady(String title, String fileName, String url, String mimeType, String hash);
	void onProgress(long id);
	boolean isCancelled();
	void onFileSaved(long id, String path);
	void onFileAdded(MediaFile mediaFile);
	void onMessage(long id, Message msg, String message, boolean isSuccess);
	void onError(String err);
}
