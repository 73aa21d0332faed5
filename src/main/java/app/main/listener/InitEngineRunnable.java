package app.main.listener;

import app.model.PhotoItem;

import com.velvotra.core.AdsManager;

import ora.lib.main.ui.activity.InitEngineActivity;

import admodel.AdType;

/**
 * Runs after a wait on the init engine screen and decides whether to wait again or finish. Its
 * fields carry the callback, timeout and retry count into the next scheduleCompletion call, so
 * each run hands on the same callback and timeout.
 */
public final class InitEngineRunnable implements Runnable
{
    public final InitEngineActivity activity;
    public final PhotoItem callback;
    public final long timeoutMillis;
    public final int retryCount;

    public InitEngineRunnable(InitEngineActivity activity, PhotoItem callback,
                              long timeoutMillis, int retryCount)
    {
        this.activity = activity;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
    }

    @Override
    public void run()
    {
        activity.getClass();
        boolean isAdReady = AdsManager.getInstance().isAdReady(AdType.Interstitial, "I_InitEngine");

        // Waits again only while an interstitial may be shown and none has loaded yet; any other
        // state completes at once.
        if (isAdReady && !AdsManager.getInstance().isInterstitialAdReady())
        {
            final long timeout = this.timeoutMillis;
            // Example: a retryCount of 3 gives 2 for the next run; this method itself never checks
            // whether the count has reached zero.
            int retryCounter = this.retryCount - 1;
            activity.scheduleCompletion(callback, timeout, retryCounter);
        }
        else
        {
            activity.onInitComplete(callback);
        }
    }
}
