/*
 * Plays a timed start-up sequence that lists six device facts, loops a Lottie animation and sweeps
 * a ring to 216 degrees over five seconds while the start button stays disabled. Delayed runnables
 * on one main-thread handler fire at 1 to 5 seconds and at 8.2 seconds, each handed this activity
 * and one row. scheduleCompletion either re-posts a runnable or calls onInitComplete, which sweeps
 * the ring to 360 degrees, switches the animation to its end segment and marks the last row done.
 * onDestroy cancels all pending steps. EngineLaunchListener starts the main activity at most once
 * around an interstitial and finishes this one.
 */
package ora.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.a9_2;
import com.applovin.impl.ad_2;
import com.applovin.impl.mediation.ads.ActionDispatchRunnable;
import com.applovin.impl.mediation.q_2;
import com.applovin.impl.sdk.s_2;
import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.device.Preconditions2;
import app.device.LocaleFormatter;

import java.util.ArrayList;

import app.core3.Logger2;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;

import app.model.PhotoItem;

import app.interstitial.InterstitialAds;

import app.main.listener.InitEngineRunnable;

import ora.lib.application.ApplicationDelegateManager;

import ora.lib.main.ui.view.InitEngineRingAnimView;

import tasks.ErrorCallbackTask;

import admodel.AdType;

import adapter.OptimizeInfoAdapter;

import storage.StorageHelper;

@SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
public class InitEngineActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("InitEngineActivity");
    // Main-looper handler, so every delayed step runs on the UI thread, and onDestroy can cancel
    // all of them with one call.
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Shared with the adapter by reference, so rows added here appear after a notify call without
    // copying.
    public final ArrayList<PhotoItem> items = new ArrayList<>();
    public OptimizeInfoAdapter adapter;
    public LottieAnimationView lottieView;
    public InitEngineRingAnimView ringAnimView;
    public Button startButton;
    public ThinkRecyclerView recyclerView;
    public boolean isCompleted;

    public static final class BackPressCallback extends OnBackPressedCallback {
        public BackPressCallback(boolean enabled) {
            super(enabled);
        }

        /**
         * Because this callback is enabled and does nothing, the back dispatcher never reaches its
         * default action of finishing the activity.
         */
        @Override
        public final void handleOnBackPressed() {
            // Back navigation is ignored while the engine initializes
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_engine);
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_InitEngine");
        this.recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_optimize_info);
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        this.recyclerView.setLayoutManager(new InitEngineLayoutManager(this, 1));
        this.recyclerView.setHasFixedSize(true);
        // Interaction stays off during the sequence and is switched back on in onInitComplete.
        this.recyclerView.setIsInteractive(false);
        this.adapter = new OptimizeInfoAdapter(this);
        this.adapter.items = this.items;
        this.recyclerView.setAdapter(this.adapter);
        this.lottieView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        // Loops only the "start" marker segment. Repeat mode 1 is restart and repeat count -1 is
        // infinite, until onInitComplete replaces both.
        this.lottieView.setMinAndMaxFrame("start");
        this.lottieView.setRepeatMode(1);
        this.lottieView.setRepeatCount(-1);
        this.lottieView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.lottieView.setAnimation("lottie/init_engine/init_engine/data.json");
        this.lottieView.setImageAssetsFolder("lottie/init_engine/init_engine/images");
        this.ringAnimView = (InitEngineRingAnimView) findViewById(R.id.ring_anim_view);
        this.startButton = (Button) findViewById(R.id.btn_start);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
        this.startButton.setOnClickListener(new n0_2(this, 5));
        this.lottieView.playAnimation();
        // Sweeps 0 to 216 degrees, which is 60% of the ring, over the same 5 seconds in which the
        // first five rows are scheduled.
        this.ringAnimView.animateAngle(0, 216, 5000L, null);
        // Disabled and drawn at 20% opacity from the start.
        this.startButton.setEnabled(false);
        this.startButton.setAlpha(0.2f);
        PhotoItem deviceItem = new PhotoItem(R.drawable.ic_init_engine_item_device, getString(R.string.device), Build.BRAND + " " + Build.MODEL);
        PhotoItem osItem = new PhotoItem(R.drawable.ic_init_engine_item_os_version, getString(R.string.text_system_os_version_label), "Android " + Build.VERSION.RELEASE);
        PhotoItem resolutionItem = new PhotoItem(R.drawable.ic_init_engine_item_screen, getString(R.string.text_screen_resolution), Preconditions2.getScreenResolution(this));
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        PhotoItem densityItem = new PhotoItem(R.drawable.ic_init_engine_item_screen, getString(R.string.text_screen_density), metrics.densityDpi + " DPI");
        int percent = StorageHelper.getUsedPercent();
        // Formats with the app's locale, for example 73 becomes "73%".
        PhotoItem storageItem = new PhotoItem(R.drawable.ic_init_engine_item_storage, getString(R.string.text_title_storage_used), String.format(LocaleFormatter.getLocale(), "%d%%", percent));
        // Starts with an empty value, which onInitComplete later fills in.
        PhotoItem engineItem = new PhotoItem(R.drawable.ic_init_engine_item_engine, getString(R.string.text_init_engine), "");

        // The order of these adds fixes positions 0 to 5, and onInitComplete relies on the engine
        // row being position 5.
        this.items.add(deviceItem);
        this.items.add(osItem);
        this.items.add(resolutionItem);
        this.items.add(densityItem);
        this.items.add(storageItem);
        this.items.add(engineItem);
        this.adapter.notifyDataSetChanged();

        // Rows are handed to their runnables at 1 s steps up to 5 s, and the engine row follows at
        // 8.2 s.
        postDelayed(new ActionDispatchRunnable(5, this, deviceItem), 1000L);
        postDelayed(new s_2(7, this, osItem), 2000L);
        postDelayed(new a9_2(7, this, resolutionItem), 3000L);
        postDelayed(new q_2(4, this, densityItem), 4000L);
        postDelayed(new com.applovin.impl.mediation.r_2(5, this, storageItem), 5000L);
        postDelayed(new ErrorCallbackTask(5, this, engineItem), 8200L);
    }

    // Every delay goes through the single handler, so removeCallbacksAndMessages(null) also
    // cancels steps re-posted by scheduleCompletion.
    public final void postDelayed(Runnable runnable, long delayMillis) {
        this.handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public final void onDestroy() {
        this.lottieView.cancelAnimation();
        // Clears pending runnables before teardown, so none fires against this activity's views
        // after destruction.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void scheduleCompletion(PhotoItem item, long delayMillis, int remaining) {
        // A remaining count of zero or below, for example 0 or -1, completes at once. Otherwise an
        // InitEngineRunnable carrying the same item, delay and count is posted after delayMillis.
        if (remaining <= 0) {
            LOG.debug("delay ends: " + remaining);
            onInitComplete(item);
        } else {
            LOG.debug("delay init engine completion: " + remaining);
            postDelayed(new InitEngineRunnable(this, item, delayMillis, remaining), delayMillis);
        }
    }

    public final void onInitComplete(PhotoItem item) {
        // Continues the ring from wherever its current angle stands to the full 360 degrees over 1
        // s, speeding up. The next step is posted at 1.5 s, after the sweep ends.
        ringAnimView.animateAngle(ringAnimView.currentAngle, 360.0f, 1000L, new AccelerateInterpolator());
        postDelayed(new ad_2(this, 2), 1500L);
        // Repeat count 1 ends the infinite loop, and the animation moves to the end-marker
        // segment.
        this.lottieView.setRepeatCount(1);
        this.lottieView.setMinAndMaxFrame("end\r");
        // Sets the row's path to the "done" string and clears enabled, then refreshes only
        // position 5.
        item.path = getString(R.string.done);
        item.enabled = false;
        this.adapter.notifyItemChanged(5);
        this.recyclerView.setIsInteractive(true);
    }

    public static final class InitEngineLayoutManager extends LinearLayoutManager {
        public InitEngineLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            SnapSmoothScroller scroller = new SnapSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    public static final class EngineLaunchListener implements InterstitialAds.InterstitialCallback {
        public final InitEngineActivity activity;
        /**
         * Guards against a second launch, because both onShowStart and onFailedToShow may try to
         * start the main activity.
         */
        public boolean hasLaunched;

        public EngineLaunchListener(InitEngineActivity activity) {
            this.activity = activity;
            this.hasLaunched = false;
        }

        @Override
        public final void onShowStart() {
            if (!this.hasLaunched) {
                this.hasLaunched = true;
                Context context = this.activity;
                Logger2 logger = InitEngineActivity.LOG;
                // Opens the activity class configured in the application delegate's config.
                context.startActivity(new Intent(context, ApplicationDelegateManager.instance.config.mainActivityClass));
            }
        }

        @Override
        public final void onShowed() {
            this.activity.finish();
        }

        @Override
        public final void onFailedToShow(Activity lastActivity) {
            // When the ad cannot show, the main activity is still started (unless already
            // launched) and this screen is finished, so the user does not stay on it.
            if (!this.hasLaunched) {
                this.hasLaunched = true;
                InitEngineActivity activity = this.activity;
                Logger2 logger = InitEngineActivity.LOG;
                activity.startActivity(new Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass));
            }
            this.activity.finish();
        }
    }
}
