package app.mvp;

import android.content.Context;

import java.util.List;

import app.browser.model.Photo;
import mvpview.BaseView;

/**
 * Photo list contract: shows photos or an empty state, and reports a clicked photo.
 */
public interface PhotoListView extends BaseView {
	void showEmpty();
	Context getContext();
	void onPhotoClicked(Photo p);
	void showPhotos(List<Photo> photos);
}
