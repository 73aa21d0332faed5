/*
 * Shows the notification-clean intro screen. On create it first writes the guide-shown flag to the
 * notification_clean preferences, then wires the animation view, description text, an open button,
 * a close button and a star effect view. The only teardown is in onDestroy, which stops the star
 * view's animator before the base class runs.
 */
package ora.lib.telsara.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.indicator.NavigationClickListener;
import app.telsara.business.StorageFactory;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.a0_2;
import com.applovin.impl.p9_2;
import com.welvelix.common.ui.view.FlashButton;

import ora.lib.telsara.ui.view.ShiningStarView;

/**
 * First-run introduction to notification cleaning, opened by TelsaRaMainActivity until
 * the guide flag is set.
 */
public class TelsaRaGuideActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {
    public static final int FLAG_NONE = 0;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextView guideDescView;
    public LottieAnimationView guideAnimView;

    public ShiningStarView starView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_clean_guide);

        // Setting this flag at creation stops TelsaRaMainActivity from redirecting here
        // again.
        StorageFactory storageFactory = StorageFactory.getInstance(this);
        // The same preferences file and key are read by TelsaRaMainActivity to decide whether to
        // redirect here.
        SharedPreferences sharedPreferences = storageFactory.appContext.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sharedPreferences == null) editor = null;
        else editor = sharedPreferences.edit();
        if (editor != null) {

            editor.putBoolean("notification_clean_show_guide", true);
            // apply() writes to disk in the background, but the in-memory value is visible at once
            // to other readers of this file in the process.
            editor.apply();
        }

        guideAnimView = findViewById(R.id.lav_guide);

        guideDescView = findViewById(R.id.tv_guide_desc);
        // post queues the runnable on the UI thread, so it runs after onCreate returns and once
        // the view is attached.
        guideDescView.post(new a0_2(this, 12));

        FlashButton btnOpenClean = findViewById(R.id.btn_open_clean);
        btnOpenClean.setFlashEnabled(false);
        btnOpenClean.setOnClickListener(new NavigationClickListener(this, 6));

        View vClose = findViewById(R.id.btn_close);
        vClose.setOnClickListener(new p9_2(this, 7));

        starView = findViewById(R.id.star_view);
    }

    @Override
    public final void onDestroy() {
        ShiningStarView starView = this.starView;
        // The animator may be null if it never started; it is only cancelled when present.
        ValueAnimator animator = starView.animator;
        if (animator != null) {
            animator.cancel();
            // Clearing the field drops the reference so a cancelled animator is not reused.
            starView.animator = null;
        }
        super.onDestroy();
    }
}
