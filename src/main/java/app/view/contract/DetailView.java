/*
 * View contract for a photo recycle-bin screen: it supplies a Context and receives photo groups,
 * progress, removals by position, an empty state, loading dismissal, and coded errors or messages.
 */
package app.view.contract;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import photomodel.PhotoRecycleBinGroup;

public interface DetailView extends BaseView {
    Context getContext();

    void hideLoading();

    void onItemRemoved(int position);

    void showEmpty();

    void showError(int code, String message);

    void showGroups(List<PhotoRecycleBinGroup> groups);

    void showMessage(int code, String message);

    void showProgress(int progress);
}
