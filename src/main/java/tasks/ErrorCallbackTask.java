package tasks;

import android.app.Activity;
import android.content.Intent;

import app.model.PhotoItem;
import app.video.model.VideoCompressState;

import billingerror.PurchaseErrorReason;

import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity;

import license2.IabLoadErrorCallback;

import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import upgrade.UpgradeView;

/**
 * The app's small deferred steps that carry one value; kind picks the step, target is its owner.
 */
public final class ErrorCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ErrorCallbackTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // OnePlus has no settings page for keeping the app alive: the guide tells the
                // user how to lock it in the recent apps.
                Activity activity = (Activity) argument;
                activity.startActivity(new Intent(activity, OnePlusAntiKilledGuideDialogActivity.class));
                return;
            }
            case 4: {
                // The prices could not be loaded. Only a screen the user opened shows the error,
                // as with the other refresh errors; the dialogs close the screen.
                IabLoadErrorCallback callback = (IabLoadErrorCallback) target;
                UpgradeView view = (UpgradeView) callback.presenter.view;
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (callback.restoreMode) {
                    view.showBillingErrorDialog((PurchaseErrorReason) argument);
                }
                return;
            }
            case 5: {
                // The last row, the engine, comes into view; it completes when no interstitial is
                // about to be shown (InitEngineRunnable waits up to three rounds of a second).
                InitEngineActivity activity = (InitEngineActivity) target;
                PhotoItem item = (PhotoItem) argument;
                activity.recyclerView.smoothScrollToPosition(activity.items.indexOf(item));
                activity.scheduleCompletion(item, 1000L, 3);
                return;
            }
            case 6:
                // A video's compression ended: the compressing screen records it and goes on.
                ((VideoCompressingActivity) target).onVideoCompressed((VideoCompressState) argument);
                return;
            default:
        }
    }
}
