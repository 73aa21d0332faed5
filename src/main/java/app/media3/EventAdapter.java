package app.media3;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.permission.ui.SpecialAccessAdapter;
import ora.lib.common.ui.activity.UsbFlashDiskAdActivity;

/**
 * The app's merged lambdas of this name: one callback that picks its job by {@code kind}.
 * Kind 5: the USB flash disk ad screen gets the result of its web page.
 * Kind 0: the special access page's rows (SpecialAccessListener); the rows read the page from target
 * and no activity result comes to it.
 */
public final class EventAdapter implements ActivityResultCallback<ActivityResult>, SpecialAccessAdapter.SpecialAccessListener {
    public final Object target;
    public final int kind;

    public EventAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 5: {
                // The page answers RESULT_OK after a buy, having opened the sold-out page: the ad is done.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    ((UsbFlashDiskAdActivity) target).finish();
                }
                return;
            }
            default:
                throw new IllegalStateException("EventAdapter kind " + kind + " is not an activity result");
        }
    }
}
