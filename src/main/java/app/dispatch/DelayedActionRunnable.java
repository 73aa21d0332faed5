package app.dispatch;

import android.app.Activity;
import android.content.Intent;

import app.cast.ThinkCastController;
import app.videotask.VideoTaskItem;

import adcallbacks.BidTokenResult;

import com.applovin.impl.mediation.g_2;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.internal.VungleInternal;

import app.ads.AdEventDispatcher;
import permission.PermissionUtilVariantG;
import castcore.PositionListener;

import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

/**
 * Runs one of several deferred actions chosen by kind; kind 0 and any unlisted value fall to the
 * default branch.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DelayedActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        int k = kind;
        Object p = payload;
        Object c = target;

        switch (k) {
            // Kinds 1 (AppLovin) and 3 (ironSource LevelPlay) were SDK internals that nothing in the
            // app builds this class for; they are gone.

            case 2:
                g_2.q((g_2) c, (Activity) p);
                break;

            // Case 4 (a video task handed to the stream downloader's own handler) is the download
            // library's internal step and no app code posts it.

            case 5: { // Opens the iQOO security app and shows the permission guide over it
                Activity act = (Activity) p;
                try {
                    Intent intent = act.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                    // A null intent means the package has no launch entry, so nothing opens and no
                    // guide is shown.
                    if (intent != null) {
                        act.startActivity(intent);
                        CommonGuideDialogActivity.F5(64, act);
                    }
                } catch (Exception e) {
                    // Launch failures are logged and swallowed, so the posting code never sees
                    // them.
                    PermissionUtilVariantG.logger.error(null, e);
                }
                break;
            }

            case 6: {
                // The position is read when this runs, not when it was posted.
                ThinkCastController ctrl = (ThinkCastController) c;
                ((PositionListener) p).onResult(ctrl.device.getPosition());
                break;
            }

            case 7: {
                VungleInternal.a((BidTokenCallback) c, (BidTokenResult) p);
                break;
            }

            default:
                AdsMediaSource.b_2.a((AdsMediaSource.b_2) c, (MediaSource.MediaPeriodId) p);
                break;
        }
    }
}
