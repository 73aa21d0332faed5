package app.mvp;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;

/**
 * Camera screen contract: supplies a Context, shows captured files, and hears when capturing
 * starts.
 */
public interface CameraView extends BaseView {
	Context getContext();
	void showCaptures(List<Object> files);
	void onCaptureStart();
}
