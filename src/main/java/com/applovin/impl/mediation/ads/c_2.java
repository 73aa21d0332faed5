/*
 * Runs one of six deferred actions on a single captured object, picked by the integer tag a. The
 * caller builds the instance with its target and tag and posts it to run later. Tags 0 to 4 each
 * have their own branch, and any other tag falls to the default branch, which mutes a video player
 * presenter. Each branch casts the object to the type it expects, so a tag paired with the wrong
 * kind of object ends in a ClassCastException.
 */
package com.applovin.impl.mediation.ads;

import com.ironsource.wu_2;

import io.bidmachine.media3.ui.LegacyPlayerControlView;

import admodel.AdType;
import com.velvotra.core.AdsManager;
import app.core3.Logger2;
import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import app.cast.control.VideoPlayerPresenter;

public final class c_2 implements Runnable {
    // Selects which action run() performs on b.
    public final int a;
    public final Object b;

    public c_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                MaxAdViewImpl.m((MaxAdViewImpl) obj);
                return;
            case 1:
                wu_2.k((wu_2) obj);
                return;
            case 2:
                ((LegacyPlayerControlView) obj).hide();
                return;
            case 3:
                AppInitEngineActivity appInitEngineActivity = (AppInitEngineActivity) obj;
                appInitEngineActivity.getClass();
                boolean isAdReady = AdsManager.getInstance().isAdReady(AdType.Interstitial, "I_InitEngine");
                Logger2 logger2 = AppInitEngineActivity.LOG;
                // This is the delay before the init activity's next task. It is 1600 ms only when
                // the interstitial is ready and no app-open ad is ready, and 600 ms in every other
                // case. For example, a ready interstitial with no ready app-open ad gives 1600,
                // and an interstitial that is not ready gives 600.
                long j = 600;
                if (!isAdReady || AdsManager.getInstance().isAppOpenAdReady()) {
                    logger2.log("ad is ready finally");
                } else {
                    logger2.log("ad not ready finally");
                    j = 1600;
                }
                appInitEngineActivity.postDelayedTask(new com.google.android.material.timepicker.c_2(appInitEngineActivity, 6), j);
                return;
            case 4:
                VirusPatternUpdateActivity virusPatternUpdateActivity = (VirusPatternUpdateActivity) obj;
                virusPatternUpdateActivity.showNoNeedUpdate();
                return;
            default:
                VideoPlayerPresenter videoPlayerPresenter = (VideoPlayerPresenter) obj;
                videoPlayerPresenter.getClass();
                VideoPlayerPresenter.LOG.log("mHideControlRunnable");
                videoPlayerPresenter.setMuted(true);
                return;
        }
    }
}
