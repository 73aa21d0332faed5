/*
 * View contract for showing a list of download items, refreshing and hiding progress.
 */
package app.ui4;

import android.content.Context;

import java.util.List;

import app.ui.list.DownloadItem;

import mvpview.BaseView;

public interface ListView2 extends BaseView {
  Context getContext();

  void showItems(List<DownloadItem> items);

  void refresh();

  void hideProgress();
}
