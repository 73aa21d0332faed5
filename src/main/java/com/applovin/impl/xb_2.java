package com.applovin.impl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import gam.mediation.GamRewardedAd;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.photocompress.ui.activity.JalriViaSelectActivity;

/**
 * Three one-method listeners merged into one class; the interface that is called says which,
 * and a is the object it acts for. As a path bar's callback, a is the DirectoryPathView.
 */
public final class xb_2 implements ClickListener, OnUserEarnedRewardListener, FragmentResultListener,
        DirectoryPathView.PathAdapter.Callback {
    public final Object a;

    public xb_2(Object target) {
        this.a = target;
    }

    @Override
    public final void onClick(View itemView) {
        // The task result's photo compress card.
        ResultUtils.openFeature((ResultUtils) a, JalriViaSelectActivity.class, "photo_compress");
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The rewarded ad's reward goes on to the mediation callback.
        MediationRewardedAdCallback callback = ((GamRewardedAd) a).callback;
        if (callback != null) {
            callback.onUserEarnedReward(rewardItem);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // The cast device sheet was closed: device detection stops.
        VideoPlayerView.PlaybackControls controls = ((PlayerControlPresenter) a).playbackController;
        if (controls != null) {
            controls.onPause();
        }
    }
}
