package ora.lib.photocompress.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.yc_2;
import com.welvelix.common.ui.view.TitleBar;

import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.LocaleFormatter;

import app.uiutil.DateTimeUtils;

import app.util.CleanTimeStore;

import app.base.AdBaseActivity;

import compresscontract.PhotoCompressingActions;
import app.veldetor.ProgressView;

import compresstasks.DelayedResultRunnable;
import compresstasks.ResultRunnable;

import display.model.NamedItem;
import display.model.ServiceHolder;

import app.listeners2.SettingsClickListener;

import app.dialog.BaseDialogFragment;

import dialogactions.DialogButtonListener;

import mvp.PresenterBinding;

import app.ads5.AnalyticsScreen;

import java.util.Locale;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;
import ora.lib.photocompress.ui.view.CompressProgressBar;

@PresenterBinding(PhotoCompressingPresenter.class)
public class PhotoCompressingActivity extends AdBaseActivity<PhotoCompressingActions>
        implements ProgressView, TaskCompleteAnimView.TaskCompleteAnimViewListener, AnalyticsScreen {
    public static final int DEFAULT_INDEX = 0;

    public TitleBar titleBar;
    public CompressProgressBar progressBar;
    public TextView countsText;
    public TaskCompleteAnimView completeAnimView;
    public ImageView okImage;
    public TextView resultText;
    public View cleanResultLayout;
    public View compressingLayout;
    public LottieAnimationView animationView;

    /**
     * Set in showStatus. If showStatus has not run, this stays 0 and elapsed comes out huge, so
     * the 500 ms path is taken.
     */
    public long startTime;
    /**
     * Built in showResult and handed to the result fragment in onResumeAfterAd. It is null until
     * showResult runs.
     */
    public ServiceHolder resultData;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays true until onResumeAfterAd. While it is true, back press asks for confirmation instead
     * of finishing.
     */
    public boolean isCompressing = true;
    /**
     * Holds the same placement name that getInterstitialPlacementBeforeResult returns, and is
     * passed to showResultFragment.
     */
    public final NamedItem adHelper = new NamedItem("I_TRB_JalriVia");
    private static final String CACHE_KEY_IMAGES = "photo_compress://images";
    public static final String EXTRA_COMPRESS_QUALITY = "CompressQuality";

    @Override
    public final void updateProgress(final int total, final int compressedCount, final long originalSize, final long compressedSize) {
        this.updateProgress(total, compressedCount);
        final long currentTimeMillis = System.currentTimeMillis();
        final SharedPreferences prefs = this.getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (prefs == null) editor = null;
        else editor = prefs.edit();
        if (editor != null) {
            editor.putLong("current_last_photo_compress_time", currentTimeMillis);
            editor.apply();
        }
        final long elapsed = System.currentTimeMillis() - this.startTime;
        final Handler handler = this.mainHandler;
        // Keep the compressing screen shown for at least three seconds
        if (elapsed <= 3000L)
            handler.postDelayed(new DelayedResultRunnable(this, compressedCount, originalSize, compressedSize), 3000L - elapsed);
        else
            handler.postDelayed(new ResultRunnable(this, compressedCount, originalSize, compressedSize), 500L);
    }

    @Override
    public final String getInterstitialPlacementOnBack() {
        return "I_TRA_JalriVia";
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return "I_TRB_JalriVia";
    }

    @Override
    public final void onResumeAfterAd() {
        // resultData and okImage must already be set by showResult and onCreate when this runs.
        // Clearing isCompressing afterwards lets back press finish directly.
        this.showResultFragment(13, R.id.root, resultData, this.adHelper, okImage, 500);
        this.isCompressing = false;
    }

    @Override
    public final void showResult(final int total, final int completed) {
        this.updateProgress(total, completed);
    }

    /**
     * The percentage uses integer division, so 3 of 7 gives 300 / 7 = 42. Callers must pass total
     * > 0, because dividing by 0 throws ArithmeticException. The null checks allow calls before
     * the views are bound.
     */
    public final void updateProgress(final int total, final int completed) {
        if (this.progressBar != null)
            this.progressBar.setData(completed * 100 / total);
        if (this.countsText != null)
            this.countsText.setText(String.format(Locale.US, "%d/%d", new Object[]{completed, total}));
    }

    public final void showResult(final int count, final long originalSize, final long compressedSize) {
        AndroidUtils.setLightStatusBar(this.getWindow(), false);
        AndroidUtils.setStatusBarColor(this.getWindow(), this.getResources().getColor(R.color.colorPrimary, null));
        // Example: 5,000,000 original minus 3,000,000 compressed gives 2,000,000 freed, so the
        // space-freed text is shown and the amount is saved. A zero or negative difference shows
        // the plural count of compressed photos instead.
        final long freedSize = originalSize - compressedSize;
        String content;
        if (freedSize > 0L) {
            content = String.format(LocaleFormatter.getLocale(), this.getString(R.string.space_freed), new Object[]{DateTimeUtils.formatFileSize(3, freedSize)});
            this.resultText.setText(content);
            CleanTimeStore.saveFreedSpace(freedSize, this.getApplicationContext());
        } else {
            content = this.getResources().getQuantityString(R.plurals.text_photo_compressed, count, new Object[]{count});
            this.resultText.setText(content);
        }
        // The result fragment later gets the same text as the one shown here.
        this.resultData = new ServiceHolder(this.getString(R.string.title_photo_compress), content);
        this.cleanResultLayout.setVisibility(View.VISIBLE);
        this.resultText.setVisibility(View.VISIBLE);
        this.completeAnimView.setVisibility(View.VISIBLE);
        this.completeAnimView.playAnimation();
    }

    @Override
    public final void onTaskCompleteAnimEnd(final TaskCompleteAnimView completeAnimView) {
        // Once the completion animation ends, the animation view is hidden and the static ok image
        // takes its place. The next step is then posted after 500 ms on mainHandler, so onDestroy
        // can cancel it.
        completeAnimView.setVisibility(View.INVISIBLE);
        this.okImage.setVisibility(View.VISIBLE);
        this.mainHandler.postDelayed(new yc_2(this, 7), 500L);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showStatus(final int total) {
        final String string = this.getResources().getString(R.string.text_compressing);
        final TitleBar.a_2 configure = this.titleBar.getConfigure();
        configure.h(string);
        configure.b();
        // Restarts the three-second clock and resets the bar and the "0/total" counter before the
        // compressing layout becomes visible.
        this.startTime = System.currentTimeMillis();
        this.progressBar.setData(0);
        this.countsText.setText(String.format(Locale.US, "%d/%d", 0, total));
        this.compressingLayout.setVisibility(View.VISIBLE);
        this.animationView.playAnimation();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_photo_compressing);
        final TitleBar.a_2 configure = (this.titleBar = (TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_photo_compress);
        configure.k(R.drawable.th_ic_vector_arrow_back, new SettingsClickListener(this, 4));
        configure.b();
        this.progressBar = (CompressProgressBar) this.findViewById(R.id.v_progress_bar);
        this.countsText = (TextView) this.findViewById(R.id.tv_counts);
        this.completeAnimView = (TaskCompleteAnimView) this.findViewById(R.id.task_complete_anim_view);
        this.okImage = (ImageView) this.findViewById(R.id.iv_ok);
        this.resultText = (TextView) this.findViewById(R.id.tv_compress_result);
        this.cleanResultLayout = this.findViewById(R.id.ll_clean_result);
        this.compressingLayout = this.findViewById(R.id.v_compressing);
        this.animationView = (LottieAnimationView) this.findViewById(R.id.lottie_animation);
        if (this.completeAnimView != null)
            this.completeAnimView.setTaskCompleteAnimViewListener(this);
        // The ids come from a process-wide cache, not from the intent. If they are missing or
        // empty, the activity finishes right away, and returning skips the back handler and the
        // presenter start.
        final long[] idArray = (long[]) DataCacheManager.getInstance().get(CACHE_KEY_IMAGES);
        if (idArray == null || idArray.length == 0) {
            finish();
            return;
        }
        // Quality defaults to 50 when the launching intent does not set it.
        final int intExtra = this.getIntent().getIntExtra(EXTRA_COMPRESS_QUALITY, 50);
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (!isCompressing)
                    finish();
                else
                    new ConfirmExitDialogFragment().showDialog(PhotoCompressingActivity.this, "ConfirmExitDialogFragment");
            }
        });
        // Compression starts last, after the views, the animation listener and the back handler
        // are all in place.
        presenterHolder.getPresenter().startCompress(idArray, intExtra);
    }

    @Override
    public final void onDestroy() {
        // The presenter may already be null. Removing every callback afterwards stops pending
        // result and animation posts from touching views that have been destroyed.
        final PhotoCompressingActions presenter = presenterHolder.getPresenter();
        if (presenter != null)
            presenter.onDeleteFinished();
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Confirmation shown when the user presses back during compression. The exit button is wired
     * to DialogButtonListener, while cancel passes no listener.
     */
    public static class ConfirmExitDialogFragment extends BaseDialogFragment.ActionTarget<PhotoCompressingActivity> {
        public static final int DEFAULT_INDEX = 0;

        @Override
        public final Dialog onCreateDialog(final Bundle bundle) {
            final BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_app_exit_photo_compress);
            builder.setPositiveButton(R.string.exit, new DialogButtonListener(this, 1), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
