/*
 * Hosts the news screen: a title bar, a tab strip over a ViewPager2, a progress bar, and a no-news
 * panel with a reload button. onCreate finds the views, starts a task for this activity on the
 * shared executor, and records the entry time in preferences. Leaving the screen goes through an
 * interstitial, and onDestroy drops anything still queued on the main-thread handler.
 */
package ora.browser.webbrowser.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import browser.web.file.ora.R;

import com.applovin.impl.od_2;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.TitleBar;

import app.interstitial.InterstitialAds;

import app.core3.ThreadPools;

import app.ui6.DialogDismissListener;

import app.ui6.FragmentClickListener;

import app.ads5.AnalyticsScreen;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

public class NewsShowActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressBar progressBar;
    public View tabContainer;
    public TextView noticeText;
    public ConstraintLayout noNewsLayout;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public static final int DEFAULT_STATE = 0;

    /**
     * Replaces a tab's text with a trimmed copy styled over its full length; a null tab or null
     * text is left alone. Example: " World " becomes "World", with the span covering characters 0
     * to 5.
     */
    public static void applyTabTextStyle(TabLayout.Tab tab, StyleSpan fontStyle) {
        if (tab != null) {
            CharSequence sequence = tab.getText();
            if (sequence != null) {
                String trim = sequence.toString().trim();
                SpannableString spannable = new SpannableString(trim);
                spannable.setSpan(fontStyle, 0, trim.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(spannable);
            }
        }
    }

    /**
     * The screen closes only through finishActivity, which runs whether the interstitial is shown
     * or fails to show. The back callback below also routes here.
     */
    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_NewsShow", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_show);
        TitleBar configure = findViewById(R.id.title_bar);
        TitleBar.Configure configure2 = configure.getConfigure();
        configure2.setBackButton(R.drawable.th_ic_vector_arrow_back, new FragmentClickListener(this, 2));
        configure2.setTitle(R.string.news);
        configure2.apply();

        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.viewpage);
        this.progressBar = findViewById(R.id.v_progressbar);
        this.noNewsLayout = findViewById(R.id.v_no_news);
        this.noticeText = findViewById(R.id.tv_notice);
        this.tabContainer = findViewById(R.id.v_tab_container);
        ThreadPools.executor.execute(new od_2(this, 3));
        findViewById(R.id.tv_reload).setOnClickListener(new DialogDismissListener(this, 2));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                finish();
            }
        });

        long currentTimeMillis = System.currentTimeMillis();
        // Mode 0 is MODE_PRIVATE. The stored time is in milliseconds since the epoch and is
        // written asynchronously by apply.
        SharedPreferences sharedPreferences = getSharedPreferences("main", DEFAULT_STATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_enter_news_show_time", currentTimeMillis);
            editor.apply();
        }
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message on this handler, so nothing
        // posted to it runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
