/*
 * Dismisses a dialog fragment found by its tag, and defines two abstract informational dialogs:
 * one for a price-load error and one for billing being unavailable. Each dialog shows a title, a
 * message and a single acknowledge button, and reports its dismissal to subclasses through
 * onDialogDismissed.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.BaseDialogFragment;

import browser.web.file.ora.R;

public final class DialogHelper {
    /**
     * Does nothing when no fragment has the tag. A BaseDialogFragment is closed through
     * dismissSafely with the activity; any other DialogFragment is dismissed directly, and any
     * exception is ignored. The tag must belong to a DialogFragment, or the cast throws.
     */
    public static void dismissDialog(FragmentActivity fragmentActivity, String str) {
        DialogFragment dialogFragment = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(str);
        if (dialogFragment == null) {
            return;
        }
        if (dialogFragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) dialogFragment).dismissSafely(fragmentActivity);
        } else {
            try {
                dialogFragment.dismiss();
            } catch (Exception unused) {
            }
        }
    }

    public static abstract class PriceLoadErrorDialog extends BaseDialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_load_price_error);
            builder.setMessage(R.string.msg_price_load_error);
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.create();
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            onDialogDismissed();
        }

        /**
         * Subclasses supply what happens once the dialog is gone.
         */
        public abstract void onDialogDismissed();
    }

    public static abstract class GpBillingUnavailableDialog extends BaseDialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_gp_billing_unavailable);
            builder.setMessage(R.string.dialog_message_gp_billing_unavailable);
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.create();
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            onDialogDismissed();
        }

        public abstract void onDialogDismissed();
    }
}
