package ads.admob;

import app.ads5.AdRetryHelper;
import analytics.AnalyticsTracker;
import app.codec.CodecInfo;
import codec.CodecUtil;
import app.media3.TrackFormat;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import topics.TopicRequest;
import topics.TopicsScheduler;
import app.files.home.CastListFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import browser.web.file.ora.R;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welvelix.thvideoplayer.activity.ControllerCallback;
import com.welvelix.thvideoplayer.activity.LockView;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.HashMap;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * Shared callback for several single-method interfaces; the type of {@code target}
 * depends on the interface that is invoked.
 */
public final class ActionDispatcher implements AdRetryHelper.RetryCallback, CodecUtil.ScoreProvider, SuccessContinuation,
        LockView.LockViewCallback, Executable, LazyValue, androidx.fragment.app.FragmentResultListener, ClickListener {

    /**
     * The runtime type depends on which interface method is called. Each method casts it to the
     * type it expects, and any other type throws ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(Object target) {
        this.target = target;
    }

    /**
     * Task continuation. target is the topic name and result the scheduler. A request for that
     * topic is queued and sync started, and the queued request's task is returned.
     */
    @Override
    public Task then(Object result) {
        String topic = (String) this.target;
        TopicsScheduler scheduler = (TopicsScheduler) result;
        com.google.firebase.messaging.a_2 instance = FirebaseMessaging.o;
        Task<Void> task = scheduler.schedule(new TopicRequest("S", topic));
        scheduler.startSync();
        return task;
    }

    @Override
    public void onRetry() {
        // Retry callback from RewardedInterstitialLoadCallback. It calls doLoadAd directly, so the
        // retry count is not reset.
        RewardedInterstitialLoadCallback outer = (RewardedInterstitialLoadCallback) this.target;
        outer.owner.doLoadAd();
    }

    /**
     * Scores 1 when the codec's mime type equals the track's mime type or its alternative, and the
     * codec supports the format; otherwise 0.
     */
    @Override
    public int getScore(Object candidate) {
        TrackFormat resultData = (TrackFormat) this.target;
        CodecInfo key = (CodecInfo) candidate;
        String packageName = resultData.mimeType;
        String candidatePkg = key.mimeType;
        boolean nameMatch = false;
        if (candidatePkg.equals(packageName) || candidatePkg.equals(CodecUtil.alternativeMimeType(resultData))) {
            nameMatch = true;
        }
        return (nameMatch && key.isSupported(resultData, false)) ? 1 : 0;
    }

    /**
     * Runs the target Runnable when one is set; the bundle and reference are ignored.
     */
    @Override
    public void onFragmentResult(String reference, Bundle fileInfo) {
        int flags = CastListFragment.initialFlag;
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
            ((ControllerCallback) outer.playerCallback).host.controlsLocked = true;
        } else {
            lockView.lockIcon.setImageResource(R.drawable.ic_movie_unlocked);
            ((ControllerCallback) outer.playerCallback).host.controlsLocked = false;
        }
        outer.coverView.stop();
    }

    @Override
    public void execute(Object param) {
        // target is a Device.Builder and param is the GPU name string.
        Device.Builder builder = (Device.Builder) this.target;
        builder.setGpuname((String) param);
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam_dynamic.a0_2.a((io.bidmachine.ads.networks.gam_dynamic.a0_2) this.target);
    }
}
