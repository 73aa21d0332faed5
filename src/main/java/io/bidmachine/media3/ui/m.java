package io.bidmachine.media3.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import browser.home.HomeView;

import ora.browser.filebrowser.ui.activity.CastImageActivity;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.selmemex.ui.activity.GameBoxActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

/**
 * The app's click handlers; type picks the handler and target is the view or screen it acts on.
 */
public final class m implements View.OnClickListener {
    public final int a;
    public final Object b;

    public m(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2: {
                // The progress ring doubles as the slideshow's play and pause button: it pauses a
                // playing slideshow, goes on with a paused one and starts one that is not running.
                CastImageActivity activity = (CastImageActivity) this.b;
                CastImagePresenter presenter = (CastImagePresenter) activity.presenterHolder.getPresenter();
                if (activity.playing) {
                    presenter.pause();
                } else if (presenter.isPlaying()) {
                    presenter.resume();
                } else {
                    presenter.showControls();
                }
                return;
            }
            case 3: {
                Context context = ((HomeView) this.b).getContext();
                context.startActivity(new Intent(context, CodeScanMainActivity.class));
                AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "scan"));
                return;
            }
            case 4: {
                SelmeMexMainActivity activity = (SelmeMexMainActivity) this.b;
                activity.startActivity(new Intent(activity, GameBoxActivity.class));
                return;
            }
            default:
                ((WebBrowserEditUrlActivity) this.b).urlInput.setText("");
        }
    }
}
