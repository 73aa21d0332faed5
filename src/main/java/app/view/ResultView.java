/*
 * View contract for showing a count or an empty state, exposing its Context.
 */
package app.view;

import android.content.Context;

import mvpview.BaseView;

public interface ResultView extends BaseView {
    void showCount(int count);
    void showEmpty();
    Context getContext();
}
