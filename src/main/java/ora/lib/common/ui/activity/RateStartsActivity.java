/*
 * Shows a non-cancelable star-rating dialog in an overlay activity and finishes the activity
 * whenever the dialog is dismissed. A selected rating is handed to the base dialog's handling on a
 * later main-loop pass, and only while the fragment still has an activity.
 */
package ora.lib.common.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.ui5.OverlayActivity;

public class RateStartsActivity extends OverlayActivity {
    @Override
    public final void initViews() {
        try {
            DialogFragment activityRateStarsDialogFragment = new RateStarsDialogFragment();
            activityRateStarsDialogFragment.setCancelable(false);
            // show() can throw IllegalStateException, for example after the activity's state has
            // been saved. That case is swallowed, and the activity is left without a dialog.
            activityRateStarsDialogFragment.show(getSupportFragmentManager(), "ActivityRateStarsDialogFragment");
        } catch (IllegalStateException ignored) {

        }
    }

    public static class RateStarsDialogFragment extends app.ratedialog.RateStarsDialogFragment {
        @Override
        public final void onRatingSelected(int selectedStarCount) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting defers the base handling until the current event finishes. The getActivity()
            // check skips it if the fragment was detached in the meantime.
            handler.post(() -> {
                if (getActivity() != null) {
                    super.onRatingSelected(selectedStarCount);
                }
            });
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // The host is finished before super.onDismiss, so closing the dialog by any route also
            // closes the activity.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            super.onDismiss(dialog);
        }
    }
}
