package com.applovin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.mvp.TagView;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * The app's merged step with a target and an argument: 5 hands the URL chosen on the edit-URL
 * screen back to the browser (the "url" result its opener reads) and closes the screen.
 */
public final class j8_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public j8_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                WebBrowserEditUrlPresenter presenter = (WebBrowserEditUrlPresenter) target;
                String url = (String) arg;
                presenter.mainHandler.post(() -> {
                    TagView view = (TagView) presenter.view;
                    Context context = view == null ? null : view.getContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("url", url));
                        activity.finish();
                    }
                });
                break;
            }
        }
    }
}
