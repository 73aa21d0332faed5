package app.mvp;

import android.content.Context;

import java.util.List;

import app.browser.model.Clip;
import mvpview.BaseView;

/**
 * Tag screen contract: shows clips, suggestion and history strings, reports a selected tag, clears
 * tags, and supplies a Context.
 */
public interface TagView extends BaseView {
	void showTags(List<Clip> items);
	void showSuggestions(List<String> items);
	void showHistory(List<String> items);
	Context getContext();
	void onTagSelected(String tag);
	void clearTags();
}
