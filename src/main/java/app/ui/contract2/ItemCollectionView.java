/*
 * View contract: show loading, append an untyped list of items, expose a Context.
 */
package app.ui.contract2;

import android.content.Context;

import java.util.ArrayList;

import mvpview.BaseView;

public interface ItemCollectionView extends BaseView {
	void showLoading();

	Context getContext();

	void addItems(final ArrayList data);
}
