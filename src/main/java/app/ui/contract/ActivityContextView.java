/*
 * View contract that adds access to a Context on top of BaseView.
 */
package app.ui.contract;

import android.content.Context;

import mvpview.BaseView;

public interface ActivityContextView extends BaseView {
    Context getContext();
}
