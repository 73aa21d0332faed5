/*
 * Plays a two-second boost animation for the game app passed in the start_game_app extra, then
 * shows a guarded state with the minutes elapsed since startTime. Leaving the screen goes through
 * an interstitial ad. onCreate and onNewIntent load the app's circle-cropped icon and call
 * startAnimation, which swaps in the boosting view and runs a ValueAnimator whose listeners are
 * given this activity. onResume switches to the guarded view only once animationDone is set, and
 * stopAnimation, called on back press and in onDestroy, detaches the animator's listeners before
 * cancelling it.
 */
package ora.lib.selmemex.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import admodel.AdType;
import app.base.BaseActivity;
import app.listeners2.ActionClickListener;
import compat.ColorResolver;
import app.device.AndroidUtils;
import gameanim.BoostAnimatorListener;
import gameanim.BoostProgressUpdateListener;
import app.launcher.LaunchableApp;
import gametask.GameAssistantTask;
import app.interstitial.InterstitialAds;
import app.core3.Logger2;
import app.base.presenter.PresenterLifecycle;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;


import com.bumptech.glide.Glide;
import com.velvotra.core.AdsManager;

public class SelmeMexAnimActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("SelmeMexAnimActivity");

    public LaunchableApp gameApp;
    public View guardedView;
    public ImageView appIcon;
    public TextView percentageText;
    public ValueAnimator animator;
    public LottieAnimationView animationView;
    /**
     * Base time for the elapsed-minutes figure shown in onResume.
     */
    public long startTime;
    public View boostingView;
    /**
     * Read by onResume to choose the guarded view; reset to false whenever a new app arrives
     * through onNewIntent.
     */
    public boolean animationDone = false;
    public TextView minValueText;
    public GameAssistantTask loadTask;
    public Button closeButton;

    public void startAnimation() {
        boostingView.setVisibility(View.VISIBLE);
        guardedView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(2000);
        animator.addUpdateListener(new BoostProgressUpdateListener(this));

        animator.addListener(new BoostAnimatorListener(this));
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // Listeners are removed before the cancel because ValueAnimator.cancel() reports
            // cancel and end to any attached listeners; removing them first keeps an interrupted
            // run from reaching the end listener.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }

        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void finish() {
        // Closing goes through the I_SelmeMex interstitial first. The shown and the failed-to-show
        // callbacks both call finishActivity, so ad success and ad failure end on the same path.
        InterstitialAds.loadInterstitial(this, "I_SelmeMex", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                SelmeMexAnimActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                SelmeMexAnimActivity.this.finishActivity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_assistant_anim);
        // Announces the same I_SelmeMex placement that finish() later uses.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_SelmeMex");
        AndroidUtils.setLightStatusBar(getWindow(), false);
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.bg_game_assistant));

        LaunchableApp app = getIntent().getParcelableExtra("start_game_app");
        this.gameApp = app;
        // Without an app there is nothing to animate, so the screen leaves at once, still through
        // the ad-wrapped finish().
        if (app == null) {
            finish();
            return;
        }

        minValueText = (TextView) findViewById(R.id.tv_min_value);

        boostingView = findViewById(R.id.v_boosting);
        guardedView = findViewById(R.id.v_guarded_state);

        appIcon = (ImageView) findViewById(R.id.iv_app);
        percentageText = (TextView) findViewById(R.id.tv_percentage);

        ImageView imageView = this.appIcon;
        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(this.gameApp);
        CircleCrop transformation = new CircleCrop();
        // Glide loads the LaunchableApp model directly and crops it to a circle in the app icon
        // view.
        imageRequest.apply(new RequestOptions().transform(transformation)).into(imageView);

        closeButton = (Button) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new ActionClickListener(this, 3));

        animationView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        animationView.setMinAndMaxProgress(0.0f, 1.0f);
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        animationView.setRepeatMode(1);
        // A repeat count of -1 loops the Lottie clip without limit; it stops only through
        // cancelAnimation in stopAnimation.
        animationView.setRepeatCount(-1);
        animationView.setAnimation("lottie/game_assistant/data.json");
        animationView.setImageAssetsFolder("lottie/game_assistant/images");

        startAnimation();

        // Back stops both animations first, so the animator's listeners are detached before the
        // ad-wrapped finish runs.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                SelmeMexAnimActivity.this.stopAnimation();
                SelmeMexAnimActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        stopAnimation();

        GameAssistantTask task = loadTask;
        if (task != null) {
            task.cancel(true);
            loadTask.callback = null;
            loadTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra still sets gameApp to null, but leaves the views and any running
        // animation as they were.
        LaunchableApp app = intent.getParcelableExtra("start_game_app");
        this.gameApp = app;
        if (app != null) {
            animationDone = false;
            ImageView imageView = this.appIcon;
            RequestBuilder<Drawable> imageRequest = Glide.with(this).load(app);
            CircleCrop transformation = new CircleCrop();
            imageRequest.apply(new RequestOptions().transform(transformation)).into(imageView);
            startAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (animationDone) {
            boostingView.setVisibility(View.GONE);
            guardedView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);

            // Counts whole minutes since startTime, rounded down and at least 1. For example,
            // 150000 ms gives 2, while 30000 ms gives 0, which is shown as 1.
            int elapsedMinutes = (int) ((System.currentTimeMillis() - startTime) / 60000);
            if (elapsedMinutes < 1) {
                elapsedMinutes = 1;
            }
            minValueText.setText(String.valueOf(elapsedMinutes));
        }
    }
}
