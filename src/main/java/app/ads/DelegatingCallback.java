package app.ads;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import io.bidmachine.Executable;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.lazy.LazyValue;

import antivirus.task.IgnoreListUpdateTask;
import app.browser.suggest.IndicatorAdapter;
import app.interstitial.InterstitialAds;
import browser.contract.BrowserView;
import callbacks.IndexedCallback;
import mvp.PresenterActivity;
import mvp.PresenterHolder;
import reporting.ReportData;
import storage.ReportFiles;
import ui.contract.ProgressListener;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.SegmentControl;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

/**
 * Each method casts target to the one type its caller supplies, so an instance must only be
 * registered for the interface whose target it holds; a mismatch fails with ClassCastException
 * when called.
 */
public final class DelegatingCallback implements com.facebook.internal.l_2.a_2,
        LazyValue, Executable, ListenerSet.Event, ActivityResultCallback,
        IgnoreListUpdateTask.UpdateCallback, androidx.fragment.app.FragmentResultListener,
        SegmentControl.OnSegmentClickListener, IndicatorAdapter.SelectionListener {

    public final Object target;

    public DelegatingCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onSegmentClick(int segment) {
        NetworkTrafficMainActivity.LOG.info("==> onSegmentClick: " + segment);
        NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) target;

        // Further segment taps are blocked before the request below is made.
        activity.segmentControl.setClickIsEnabled(false);
        PresenterHolder<ProgressListener> presenterHolder = activity.presenterHolder;

        // Segments 0 to 2 become sortType directly. Any other value only logs a warning, yet
        // clicks stay disabled and the progress bar is still shown.
        if (segment == 0) {
            activity.sortType = 0;
            presenterHolder.get().onProgress(activity.sortType, 0L);
        } else if (segment == 1) {
            activity.sortType = 1;
            presenterHolder.get().onProgress(activity.sortType, 0L);
        } else if (segment == 2) {
            activity.sortType = 2;
            presenterHolder.get().onProgress(activity.sortType, 0L);
        } else {
            NetworkTrafficMainActivity.LOG.warn("unknown segment", null);
        }

        activity.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public final void onSelected(int position) {
        ((WebBrowserDownloadsActivity) target).viewPager.setCurrentItem(position);
    }

    @Override
    public final void onActivityResult(Object result) {
        PresenterActivity activity = (BrowserMainActivity) target;
        ((BrowserView) activity.presenterHolder.get()).showToast(null);
        InterstitialAds.show(activity, "I_ObleBexReturnFromHistory", new IndexedCallback(3));
    }

    @Override
    public final Object get() {
        return io.bidmachine.c_2.d_2.e((io.bidmachine.c_2) target);
    }

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.d((AnalyticsListener.EventTime) target, (AnalyticsListener) listener);
    }

    @Override
    public final void execute(Object param) {
        ((ContextualData.ImpressionData.Builder) target).setWp((Float) param);
    }

    @Override
    public final void f(boolean positiveFeedback) {
        String campaignId = (String) target;
        // Negative feedback writes nothing. Failures while building or writing the report are
        // swallowed and leave no file.
        if (positiveFeedback) {
            try {
                ReportData reportData = new ReportData(campaignId);
                // Only complete reports are written out
                if (reportData.type != null && reportData.details != null) {
                    ReportFiles.write(reportData.fileName, reportData.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onFragmentResult(String key, Bundle b) {
        Runnable r = (Runnable) target;
        // A null target makes this a no-op; the bundle and key are never read.
        if (r != null) {
            r.run();
        }
    }
}
