package app.mvp;

import android.content.Context;

import java.util.ArrayList;

import app.browser.model.MediaFile;
import mvpview.BaseView;

/**
 * Grid screen contract: takes grouped images from a start value, a selection, a column count, and
 * scrolls to a file.
 */
public interface GridView extends BaseView {
	void showGroup(long start, ArrayList images);
	Context getContext();
	void setSelection(int[] items);
	void setColumns(int columns);

	void scrollTo(MediaFile mediaFile);
}
