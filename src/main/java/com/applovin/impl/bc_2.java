package com.applovin.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;

import ads.NativeAdLayouts;
import app.junk.task.DeleteJunkFilesTask;
import news.NewsShowFragment;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * The app's listeners; type picks the one and target is the screen it acts on. Type 9 only marks
 * the WhatsApp cleaner's delete task: the task itself tells the presenter in b.
 */
public final class bc_2 implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdsManager.NativeAdLoadedListener, DeleteJunkFilesTask.DeleteListener {
    public final int a;
    public final Object b;

    public bc_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onRefresh() {
        // Pull to refresh on a news category page: its first page is loaded again.
        NewsShowFragment fragment = (NewsShowFragment) this.b;
        if (TextUtils.isEmpty(fragment.category)) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        fragment.presenterDelegate.getPresenter().showNews(fragment.category);
    }

    @Override
    public final void onClick(View view) {
        // The break-in alert list's edit button.
        ((BreakInAlertListActivity) this.b).setEditMode(true);
    }

    @Override
    public final void onNativeAdLoaded() {
        // The speed test screen's native ad is shown in place of its placeholder.
        NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) this.b;
        if (activity.isFinishing() || activity.interstitialAd == null) {
            return;
        }
        ViewGroup container = activity.findViewById(R.id.mwll_ad_container);
        container.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.interstitialAd.show(container, NativeAdLayouts.defaultLayout(), "N_NetworkSpeedTest", null);
    }
}
