package app.ads;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import antivirus.task.IgnoreListUpdateTask;
import app.browser.suggest.IndicatorAdapter;
import app.interstitial.InterstitialAds;
import mvp.PresenterHolder;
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
public final class DelegatingCallback implements ActivityResultCallback, IgnoreListUpdateTask.UpdateCallback,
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

    @Override
    public final void onSelected(int position) {
        ((WebBrowserDownloadsActivity) target).contentPager.setCurrentItem(position);
    }

    // Back from the history screen (HistoryResultCallback hands the result here): the tabs are
    // shown again and the return interstitial is asked for.
    @Override
    public final void onActivityResult(Object result) {
        BrowserMainActivity activity = (BrowserMainActivity) target;
        activity.presenterHolder.getPresenter().showToast(null);
        InterstitialAds.showInterstitial(activity, "I_ObleBexReturnFromHistory", new LogOnlyCallback());
    }

    // BidMachine's lazy value (get), media3 listener event (invoke) and impression builder
    // (execute), Facebook's report feedback (f) and the fragment result runner have no app code
    // that builds this class for them (SDK internals, or owners that now use their own callbacks);
    // they are gone.
}
