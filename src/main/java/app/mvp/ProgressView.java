package app.mvp;

import android.content.Context;

import mvpview.BaseView;

/**
 * Progress contract taking a position with done and total counts, then hiding or completing.
 */
public interface ProgressView extends BaseView {
    void showProgress(int position, int done, int total);
    void hideProgress();
    void onCompleted();
    Context getContext();
}
