package app.mvp;

import android.content.Context;
import android.os.Message;

import java.util.List;

import app.browser.model.MediaFile;
import mvpview.BaseView;

/**
 * Contract for a file list screen: takes files with an offset and a Message, toggles loading, and
 * opens one file.
 */
public interface FileListView extends BaseView {
	void showFiles(List<MediaFile> files, long offset, Message message);
	Context getContext();
	void hideLoading();
	void showLoading();
	void showFile(MediaFile mediaFile);
}
