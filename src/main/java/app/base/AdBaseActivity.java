/*
 * Base activity that sequences interstitial ads around a task result screen. showInterstitialThen
 * tries an ad before the result and either runs the callback at once or, once an ad is shown, sets
 * flags that onPostResume turns into a single onResumeAfterAd call. showResultFragment adds the
 * result fragment now, or later through the main-thread handler. onClose shows a back interstitial
 * only when no ad was shown earlier. onDestroy removes the fragment and every pending handler
 * post, so a delayed result runnable cannot run afterwards.
 */
package app.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.presenter.PresenterLifecycle;
import app.cleaner.result.TaskResultFragment;
import app.core3.Logger2;
import display.model.NamedItem;
import display.model.ServiceHolder;
import app.interstitial.InterstitialAds;
import app.remoteconfig.RemoteConfigManager2;

abstract public class AdBaseActivity<P extends PresenterLifecycle> extends BaseActivity<P> implements TaskResultFragment.CloseCallback {

    public static final Logger2 LOG = Logger2.forClass(AdBaseActivity.class);

    /**
     * Bound to the main looper, so delayed result runnables run on the UI thread where fragment
     * transactions are made; onDestroy clears all of its posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by showResultFragment or ShowResultFragmentRunnable; while non-null, back presses go
     * through onClose instead of the default behaviour.
     */
    public TaskResultFragment resultFragment;

    /**
     * Set when an interstitial ad is shown before the task result; handled in onPostResume.
     */
    public boolean showAdOnResume = false;
    /**
     * Set once the ad before the result has been shown; onClose then finishes at once instead of
     * trying a second interstitial.
     */
    public boolean adShown = false;

    public interface Callback {
        void onComplete();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (showAdOnResume) {
            showAdOnResume = false;
            onResumeAfterAd();
        }
    }

    @Override
    public void onBackPressed() {
        if (resultFragment == null) {
            super.onBackPressed();
        } else {
            // Back presses are swallowed while the result fragment animates.
            if (resultFragment.animating) {
                return;
            }
            onClose();
        }
    }

    @Override
    public final void onClose() {
        if (adShown) {
            finish();
        } else {

            // Both callbacks finish, so closing ends the activity whether the back interstitial
            // shows or fails.
            InterstitialAds.loadInterstitial(this, getInterstitialPlacementOnBack(), new InterstitialAds.InterstitialCallback() {
                @Override
                public void onShowed() {
                    finish();
                }

                @Override
                public void onFailedToShow(Activity loadActivity) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // commitAllowingStateLoss is used because the activity state may already be saved by
        // destroy time, when a plain commit would throw.
        if (resultFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(resultFragment);
            transaction.commitAllowingStateLoss();
            resultFragment = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract String getInterstitialPlacementOnBack();
    public abstract String getInterstitialPlacementBeforeResult();
    public abstract void onResumeAfterAd();

    public final void showResultFragment(int requestCode,
                                            int containerId,
                                            @NonNull ServiceHolder resultInfo,
                                            @Nullable NamedItem resultParams,
                                            ImageView imageView,
                                            int delayMillis) {
        // A zero or negative delay adds the fragment synchronously; otherwise the same work runs
        // later in ShowResultFragmentRunnable, which also checks isFinishing.
        if (delayMillis <=0 ) {
            resultFragment =
                    TaskResultFragment.newInstance(requestCode, resultInfo, resultParams, imageView);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            try {
                transaction.add(containerId, resultFragment, null);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                LOG.error(null, e);
            }
        } else {
            handler.postDelayed(new ShowResultFragmentRunnable(this, requestCode, resultInfo, resultParams, imageView, containerId), delayMillis);
        }
    }

    public final void showInterstitialThen(@Nullable final Callback callback) {
        // The remote config key defaults to true, so the ad is tried unless config turns it off.
        if (RemoteConfigManager2.getInstance().getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true)) {
            InterstitialAds.loadInterstitial(this, getInterstitialPlacementBeforeResult(), new InterstitialAds.InterstitialCallback() {
                @Override
                public void onShowed() {
                    // The callback is not invoked when an ad shows; the flow continues from
                    // onResumeAfterAd when the activity resumes after the ad.
                    showAdOnResume = true;
                    adShown = true;
                }

                @Override
                public void onFailedToShow(Activity loadActivity) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });

        } else {
            // Should not show interstitial ad before task result page
            LOG.info("Should not show interstitial ad before task result page");
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
