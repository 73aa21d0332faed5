/*
 * Shows a non-cancelable dialog asking for notification access, hosted in an overlay activity that
 * only shows it. Dismissing the dialog finishes the activity. When the fragment resumes with
 * pendingGrant set, it checks notification access and logs the result as a
 * "grand_bind_notification" event. It then shows a toast and finishes the activity only on
 * success. If the fragment resumes with no activity attached, it dismisses itself.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;

import app.base.GuideDialogClickListener;
import app.base.presenter.PresenterLifecycle;
import app.dialog.BaseDialogFragment;
import app.ui5.OverlayActivity;
import app.util.AllFilesAccessHelper;

import browser.web.file.ora.R;

import java.util.HashMap;

public class BindNotificationDialogActivity extends OverlayActivity<PresenterLifecycle> {
    @Override
    public final void initViews() {
        BindNotificationDialogFragment activityRateStarsDialogFragment = new BindNotificationDialogFragment();
        // Non-cancelable, so back presses and outside touches do not close it; only the dialog's
        // buttons can end it.
        activityRateStarsDialogFragment.setCancelable(false);
        activityRateStarsDialogFragment.show(this, "BindNotificationDialogFragment");
    }

    public static class BindNotificationDialogFragment extends BaseDialogFragment.ActionTarget<BindNotificationDialogActivity> {
        /**
         * When true, the next onResume treats the return to this screen as the end of a grant
         * attempt.
         */
        public boolean pendingGrant = false;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_bind_notification);
            builder.setMessage(R.string.dialog_msg_bind_notification);
            builder.setPositiveButton(R.string.grant, new GuideDialogClickListener(this, 0), false);
            builder.setNegativeButton(R.string.not_now, null);
            return builder.build();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // Finishing here keeps the overlay activity from outliving its dialog.
            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onResume() {
            super.onResume();

            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            // With no host activity there is nothing to check or finish, so the dialog removes
            // itself.
            if (activity == null) {
                dismiss();
                return;
            }

            if (pendingGrant) {
                // Cleared before the check so a later resume does not report the same attempt a
                // second time.
                pendingGrant = false;
                boolean someGranted = AllFilesAccessHelper.hasNotificationAccess(activity);
                HashMap<String, String> eventValues = new HashMap<>();
                eventValues.put("result", someGranted ? "successful" : "failed");
                AnalyticsTracker.getInstance().trackEvent("grand_bind_notification", eventValues);
                if (someGranted) {
                    Toast.makeText(getContext(), R.string.toast_grant_permission_succeed, Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    // On failure the activity is not finished and the dialog is not dismissed, so
                    // the prompt remains for another try.
                    Toast.makeText(getContext(), R.string.toast_grant_permission_failed, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
