package ora.lib.emptyfolder.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads5.AnalyticsScreen;
import analytics.AnalyticsTracker;
import app.base.AdBaseActivity;
import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.view.AppListView;
import app.view.ResultView;
import app.emptyfolder.listener.CleanEmptyFolderAnimatorListener;

import java.util.List;

import app.core3.Logger2;
import mvp.PresenterBinding;

import ora.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;
import ora.lib.main.ui.view.TaskCompleteAnimView;

import display.model.NamedItem;
import display.model.ServiceHolder;

@PresenterBinding(CleanEmptyFolderPresenter.class)
public class CleanEmptyFolderActivity extends AdBaseActivity<AppListView> implements ResultView, TaskCompleteAnimView.TaskCompleteAnimViewListener, AnalyticsScreen {

    public static final Logger2 LOG = new Logger2("CleanEmptyFolderActivity");
    /**
     * Holds the N_TR_EmptyFolder name and is passed with resultInfo to showResultFragment.
     */
    public final NamedItem trackingHelper = new NamedItem("N_TR_EmptyFolder");
    public ServiceHolder resultInfo;
    public View resultView;
    public View completeView;
    public TextView cleanedCountView;
    public int cleanedCount;
    public ImageView okIconView;
    public ValueAnimator animator;

    public TaskCompleteAnimView taskCompleteView;
    public LottieAnimationView lottieView;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_empty_folder);

        resultView = findViewById(R.id.v_result);
        cleanedCountView = (TextView) findViewById(R.id.tv_cleaned_count);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        titleView = (TextView) findViewById(R.id.tv_title);
        completeView = findViewById(R.id.v_complete);
        taskCompleteView = (TaskCompleteAnimView) findViewById(R.id.task_complete_anim_view);
        if (taskCompleteView != null) {
            taskCompleteView.setTaskCompleteAnimViewListener(this);
        }

        // Only a fresh start chooses a path; after recreation neither the immediate result nor the
        // presenter call runs again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            boolean noNeedClean = intent.getBooleanExtra("no_need_to_clean_empty_folder", false);
            if (noNeedClean) {
                showResult(true);
            } else {
                DataCacheManager dataCacheManager = DataCacheManager.getInstance();
                List cache = (List) dataCacheManager.get("empty_folder://empty_folders");
                presenterDelegate.getPresenter().showAppList(cache);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Listeners are removed before cancel because ValueAnimator.cancel also fires
        // onAnimationEnd, which would otherwise run showResult on a destroyed activity.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDestroy();
    }

    @Override
    public final String getInterstitialPlacementOnBack() {
        return "I_TRA_EmptyFolder";
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return "I_TRB_EmptyFolder";
    }

    @Override
    public final void onResumeAfterAd() {
        // okIconView is set in onTaskCompleteAnimEnd, so it is non-null here only after the
        // completion animation has ended.
        showResultFragment(10,
                R.id.main,
                resultInfo,
                trackingHelper, okIconView,
                500);
    }

    /**
     * Swaps the progress views for the completion view and builds resultInfo for the result
     * fragment. With isUnnecessary true, it shows the all-cleaned message. Otherwise it uses
     * cleanedCount, which showCount set before its animation started.
     */
    public final void showResult(boolean isUnnecessary) {
        lottieView.setVisibility(View.GONE);
        resultView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.VISIBLE);
        AndroidUtils.setLightStatusBar(getWindow(), false);
        AndroidUtils.setStatusBarColor(getWindow(), getColor(R.color.colorPrimary));
        TitleBar titleBar = ((TitleBar) findViewById(R.id.title_bar));
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.backgroundColor = -1;
        titleBar.titleColor = -1;
        configure.apply();
        if (isUnnecessary) {
            titleView.setText(R.string.text_msg_all_empty_folders_cleaned);
            resultInfo = new ServiceHolder(getString(R.string.title_empty_folder_cleaner), getString(R.string.text_msg_all_empty_folders_cleaned));
        } else {
            titleView.setText(getString(R.string.text_msg_empty_folders_cleaned, cleanedCount));
            String title = getString(R.string.title_empty_folder_cleaner);
            resultInfo = new ServiceHolder(title, getString(R.string.text_task_result_empty_folders_cleaned, cleanedCount));
        }
        taskCompleteView.setVisibility(View.VISIBLE);
        taskCompleteView.playAnimation();
    }

    @Override
    public final void onTaskCompleteAnimEnd(TaskCompleteAnimView taskCompleteAnimView) {
        okIconView = (ImageView) findViewById(R.id.iv_ok);
        okIconView.setVisibility(View.VISIBLE);
        taskCompleteAnimView.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new androidx.activity.l_2(this, 7), 500L);
    }

    @Override
    public final void showCount(int count) {
        String message = "empty folders cleaned: " + count;
        LOG.debug(message);
        cleanedCount = count;
        resultView.setVisibility(View.VISIBLE);
        // Counts from 0 to the total over 4000 ms with ease-in-out; for example, count 30 gives
        // the update listener values rising from 0 to 30. A count of 0 still waits the full 4 s
        // before showing the result.
        animator = ValueAnimator.ofInt(0, count);
        animator.setDuration(4000L);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new CleanEmptyFolderAnimatorListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The Lottie animation may still be looping, so it is stopped before the final
                // count and the result are shown.
                if (lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
                cleanedCountView.setText(String.valueOf(count));
                showResult(false);
            }
        });
        animator.start();
        AnalyticsTracker.getInstance().trackEvent("clean_empty_folder", null);
    }

    @Override
    public final void showEmpty() {
        lottieView.setImageAssetsFolder("lottie/empty_folder/clean_empty_folder/images");
        lottieView.setAnimation("lottie/empty_folder/clean_empty_folder/data.json");
        // A repeat count of -1 loops the animation until onAnimationEnd in showCount cancels it.
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
