package ads.admob;

import app.ads5.AdRetryHelper;
import analytics.AnalyticsTracker;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import browser.web.file.ora.R;

import com.welvelix.thvideoplayer.activity.ControllerCallback;
import com.welvelix.thvideoplayer.activity.LockView;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;


import java.util.HashMap;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * Shared callback for several single-method interfaces; the type of {@code target}
 * depends on the interface that is invoked.
 */
public final class ActionDispatcher implements AdRetryHelper.RetryCallback,
        LockView.LockViewCallback, androidx.fragment.app.FragmentResultListener, ClickListener {

    /**
     * The runtime type depends on which interface method is called. Each method casts it to the
     * type it expects, and any other type throws ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(Object target) {
        this.target = target;
    }

    // then (Firebase Messaging topic sync) was an SDK internal that no app code creates.

    @Override
    public void onRetry() {
        // Retry callback from RewardedInterstitialLoadCallback. It calls doLoadAd directly, so the
        // retry count is not reset.
        RewardedInterstitialLoadCallback outer = (RewardedInterstitialLoadCallback) this.target;
        outer.owner.doLoadAd();
    }

    // getScore (media3 codec selection) was an SDK internal that no app code creates.

    /**
     * Runs the target Runnable when one is set; the bundle and reference are ignored.
     */
    @Override
    public void onFragmentResult(String reference, Bundle fileInfo) {
        Runnable runnable = (Runnable) this.target;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onClick(View v) {
        ResultUtils outer = (ResultUtils) this.target;
        outer.getClass();
        Intent intent = new Intent(outer.context, VideoCompressMainActivity.class);

        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK; with
        // an activity context the screen joins the current task.
        boolean needNewTask = (!(outer.context instanceof Activity));
        if (needNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        outer.context.startActivity(intent);

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", ResultUtils.sourceName(outer.sourceId));
        params.put("to", "video_compress");
        tracker.trackEvent("CLK_RecommendedFeature", params);
    }

    @Override
    public void onLockClicked() {
        PlayerControlPresenter outer = (PlayerControlPresenter) this.target;
        // Each click flips the lock state; the icon and the host's controlsLocked then follow the
        // new value.
        outer.isCoverShown = !outer.isCoverShown;
        LockView lockView = (LockView) outer.lockView;
        boolean bombed = outer.isCoverShown;
        if (bombed) {
            lockView.lockIcon.setImageResource(R.drawable.ic_movie_locked);
            ((ControllerCallback) outer.playerCallback).host.isViewLocked = true;
        } else {
            lockView.lockIcon.setImageResource(R.drawable.ic_movie_unlocked);
            ((ControllerCallback) outer.playerCallback).host.isViewLocked = false;
        }
        outer.coverView.showControls();
    }

    // execute (protobuf device GPU name) and get (BidMachine GAM loader) were SDK internals that no app
    // code creates.
}
