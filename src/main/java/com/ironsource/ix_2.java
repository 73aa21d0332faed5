package com.ironsource;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.dialog.SearchEngineDialog;
import app.ui.click.ThinkItemView;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

/**
 * The app's merged click listener with one target. For the browser settings screen it is the rows'
 * listener: the search engine row (id 2) opens the engine chooser, clear cookies (4) and clear
 * browsing data (5) ask first. The photo viewer's info button (a title bar item) is its owner's.
 */
public final class ix_2 implements ThinkItemView.OnItemClickListener, TitleBar.i_2 {
    public final Object target;

    public ix_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(int position, int id) {
        WebBrowserSettingsActivity activity = (WebBrowserSettingsActivity) target;
        switch (id) {
            case 2:
                // The chooser posts "choose_search_engine", which refreshes the rows.
                new SearchEngineDialog().showDialog(activity, "ChooseSearchEngineDialogFragment");
                break;
            case 4:
                new WebBrowserSettingsActivity.ClearCookiesDialogFragment().showSafely(activity, "ClearCookiesDialogFragment");
                break;
            case 5:
                new WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment().showSafely(activity, "ClearBrowsingDataDialogFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        throw new IllegalStateException("ix_2 title bar click of " + target.getClass().getSimpleName() + " is not written here");
    }
}
