package app.mvp;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.download2.DurationCalculator;
import mvpview.BaseView;

public interface ScanView2 extends BaseView {
	void onScanStart();
	void showStats(HashMap stats);
	Context getContext();
	void showResults(List<DurationCalculator> items);
	// The video download list also takes the found videos and redraws its rows.
	void showVideos(HashMap videos);
	void refreshList();
}
