/*
 * View contract for a media list screen: shows or appends MediaFile items, an empty state, and
 * hides loading or a dialog.
 */
package view.news;

import android.content.Context;
import android.os.Message;

import java.util.List;

import app.browser.model.MediaFile;

import mvpview.BaseView;

public interface ContentView extends BaseView {

    void addItem(MediaFile mediaFile);

    Context getContext();

    void hideLoading();

    void showEmpty();

    void showList(List<MediaFile> list, long id, Message message);

    void dismissDialog();
}
