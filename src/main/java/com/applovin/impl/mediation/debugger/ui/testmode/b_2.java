package com.applovin.impl.mediation.debugger.ui.testmode;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.browser.dialog.SearchEngineDialog;
import app.filebrowser.recent.ImageThumbAdapter;

import browser.home.HomeView;

import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import screenshot.model.ScreenshotImage;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 */
public final class b_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public b_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 3: {
                // Turns the current image a quarter clockwise: the thumbnail follows, and the
                // presenter sends the new orientation to the screen the image is cast to.
                CastImageActivity activity = (CastImageActivity) this.b;
                int index = activity.currentIndex;
                ImageThumbAdapter thumbs = activity.thumbnailAdapter;
                HashMap<Integer, Integer> oldRotations = new HashMap<>(thumbs.rotations);
                int rotation = (thumbs.rotations.getOrDefault(index, 0) + 90) % 360;
                thumbs.rotations.put(index, rotation);
                DiffUtil.calculateDiff(new ImageThumbAdapter.RotationDiffCallback(oldRotations, thumbs.rotations,
                        thumbs.getItemCount())).dispatchUpdatesTo(thumbs);
                ((CastImagePresenter) activity.presenterHolder.getPresenter()).setVolume(index, rotation);
                return;
            }
            case 4: {
                // The home's sticky search bar opens the address editor with nothing typed yet, for
                // the browser's result, as the header's search box does.
                ((BrowserMainActivity.HomeItemClickListener) ((HomeView) this.b).itemClickListener).activity.onOpenUrlRequested(null);
                AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "search"));
                return;
            }
            case 5: {
                // Asks before cleaning, showing how many screenshots and how many bytes are selected.
                ScreenshotMainActivity activity = (ScreenshotMainActivity) this.b;
                ArrayList selected = activity.adapter.getSelectedItems();
                long size = 0;
                for (Object item : selected) {
                    size += ((ScreenshotImage) item).size;
                }
                Bundle args = new Bundle();
                args.putInt("count", selected.size());
                args.putLong("size", size);
                ScreenshotMainActivity.ConfirmCleanDialogFragment dialog = new ScreenshotMainActivity.ConfirmCleanDialogFragment();
                dialog.setArguments(args);
                dialog.showDialog(activity, "ConfirmCleanScreenshotsDialogFragment");
                return;
            }
            default:
                new SearchEngineDialog().showDialog((WebBrowserEditUrlActivity) this.b, "ChooseSearchEngineDialogFragment");
        }
    }
}
