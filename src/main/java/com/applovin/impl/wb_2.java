package com.applovin.impl;

import java.util.List;

import app.mvp.TagView;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * The app's main-thread steps that carry a target and one value, merged into one runnable; kind
 * picks the step.
 */
public final class wb_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public wb_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // The search history read off the main thread fills the edit-URL screen's tag row,
                // if the screen is still attached.
                TagView view = (TagView) ((WebBrowserEditUrlPresenter) target).view;
                if (view != null) {
                    view.showSuggestions((List<String>) value);
                }
                break;
            }
            default:
                break;
        }
    }
}
