package app.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.DialogShowDismissHostDelegate;

/**
 * Bottom sheet holding a DialogShowDismissDelegate bound to itself. The nested classes give the
 * same setup for activity and fragment hosts.
 */
public class DelegatingDialogFragment
        extends BaseBottomSheetDialogFragment {

    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host delegate is built anew on every attach from the child fragment manager and is
        // not kept in a field.
        new DialogShowDismissHostDelegate(getChildFragmentManager(), this, getActivity());
    }

    public static class HostActivityDelegate<HOST_ACTIVITY extends FragmentActivity>
            extends BaseBottomSheetDialogFragment {

        public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

        /**
         * Goes through the delegate, so a ThinkActivity host first dismisses an earlier dialog
         * with the same tag.
         */
        public final void showDialog(FragmentActivity activity, String tag) {
            delegate.showDialog(activity, tag);
        }

        public final void dismissDialog(FragmentActivity activity) {
            delegate.dismissSafely(activity);
        }

        // The browser screens call it by the name the other dialog bases use.
        public final void dismissSafely(FragmentActivity activity) {
            dismissDialog(activity);
        }

    }

    public static class HostFragmentDelegate<HOST_FRAGMENT extends Fragment>
            extends BaseBottomSheetDialogFragment {
        public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);
    }

}
