package com.ironsource;

import android.view.View;

import app.browser.model.Clip;
import app.browser.suggest.HistoryAdapter;
import app.oblebex.listeners.HistoryCallback;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

/**
 * Click handlers chosen by type. Type 1: the delete button of a history row, which removes that
 * entry and reloads the list with the screen's current search text.
 */
public final class nx_2 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object item;

    public nx_2(int type, Object target, Object item) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 1:
            default: {
                HistoryAdapter.HistoryContentViewHolder holder = (HistoryAdapter.HistoryContentViewHolder) target;
                HistoryAdapter.HistoryListener listener = ((HistoryAdapter) holder.getBindingAdapter()).listener;
                // Without a listener the row has no screen to delete through.
                if (listener != null) {
                    WebBrowserHistoryActivity activity = ((HistoryCallback) listener).activity;
                    activity.presenterDelegate.getPresenter().onClipSaved((Clip) item, activity.title);
                }
                break;
            }
        }
    }
}
