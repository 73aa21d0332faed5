package app.mvp;

import android.content.Context;

import java.util.ArrayList;

import mvpview.BaseView;

/**
 * Gallery screen contract: receives a grouped list from a start value, plus selected items as
 * ints.
 */
public interface GalleryView extends BaseView {
	void showGroup(long start, ArrayList list);
	Context getContext();
	void showSelection(int[] items);
}
