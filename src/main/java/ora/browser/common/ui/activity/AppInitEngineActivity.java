/*
 * Shows a three-page ViewPager2 of InitEngineFragment pages that the user cannot swipe, an
 * indicator drawn at index 0 without animation, and a start button that begins disabled. Page
 * changes go to PagerChangeListener, and start-button clicks go to ActivityClickListener case 0.
 * System back is swallowed by a no-op BackPressedCallback. Delayed work is posted to one
 * main-looper handler and cleared in onDestroy. animatePagerScroll moves a pager by one page width
 * in code, using a fake drag over 500 ms.
 */
package ora.browser.common.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import browser.web.file.ora.R;

import java.util.ArrayList;

import app.core3.Logger2;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;

import app.ui2.InitEngineFragment;

import listener.ActivityClickListener;
import app.ui.listeners2.PagerChangeListener;
import app.ui.listeners2.PagerScrollAnimatorListener;
import app.ui.listeners2.ViewPagerAnimatorListener;


import ora.browser.common.ui.view.InitEngineIndicatorView;

public class AppInitEngineActivity extends BaseActivity<PresenterLifecycle> {

    public static final Logger2 LOG = new Logger2("InitEngineActivity");

    public ViewPager2 viewPager;
    public InitEngineIndicatorView indicatorView;
    public Button startButton;
    /**
     * Shared by postDelayedTask. onDestroy empties it, so no queued task runs after the activity
     * is destroyed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean isStarted = false;
    public boolean isFinished = false;

    public final void postDelayedTask(@NonNull Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_init_engine);

        // init view pager
        this.viewPager = findViewById(R.id.vp_content);
        this.viewPager.setAdapter(new EnginePagerAdapter(this));
        // With only three pages, a limit of 3 keeps every page within range of the current one.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setCurrentItem(0);
        // Swiping is off, so the page changes only through code, such as setCurrentItem or
        // animatePagerScroll's fake drag.
        this.viewPager.setUserInputEnabled(false);
        this.viewPager.registerOnPageChangeCallback(new PagerChangeListener(this));

        // indicator view
        this.indicatorView = findViewById(R.id.v_indicator);
        // A duration of 0 with index 0 takes the indicator's instant path, so the first bar is
        // highlighted without animating.
        indicatorView.setCurrentIndex(this, 0, 0);

        // start button
        startButton = findViewById(R.id.btn_start);
        startButton.setEnabled(false);
        startButton.setOnClickListener(new ActivityClickListener(this, 0));

        // Registered enabled, with this activity as lifecycle owner. A back press therefore
        // reaches the empty handler instead of finishing the activity.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    }

    public static void animatePagerScroll(ViewPager2 viewPager2) {
        // The value range is one page's travel in pixels. For example, width 1080 with left
        // padding 40 animates from 0 to 1040.
        ValueAnimator animator = ValueAnimator.ofInt(0, viewPager2.getWidth() - viewPager2.getPaddingLeft());
        animator.addListener(new ViewPagerAnimatorListener(viewPager2));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new PagerScrollAnimatorListener(viewPager2));
        animator.setDuration(500);
        // start a drag on the pager so the animator can move it
        // Begins a fake drag (ignored while one is running); the update listener advances it.
        if (!viewPager2.isFakeDragging()) {
            viewPager2.beginFakeDrag();
        }
        animator.start();
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler, not just those
        // of one task.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    public static final class EnginePagerAdapter extends FragmentStateAdapter {

        /**
         * Entries are appended each time createFragment runs, so they follow creation order.
         */
        public final ArrayList<InitEngineFragment> fragments = new ArrayList<>();

        public EnginePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            LOG.log("createFragment: " + position, null);
            InitEngineFragment fragment = new InitEngineFragment();
            Bundle bundle = new Bundle();
            // The page position goes into the fragment's arguments under the key "0x101".
            bundle.putInt("0x101", position);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public final int getItemCount() {
            // Fixed at three pages, matching the indicator's three bars.
            return 3;
        }

        @Nullable
        public final InitEngineFragment getFragment(int index) {
            // An out-of-range index logs the current size and returns null, so callers must
            // null-check. For example, getFragment(2) returns null while only two fragments have
            // been created.
            if (index < 0 || index >= fragments.size()) {
                LOG.log("fragments size = " + fragments.size(), null);
                return null;
            }
            return fragments.get(index);
        }
    }
}
