/*
 * One click handler serves two screens, chosen by the integer type. Type 0 handles picking a cast
 * device from the adapter's list. Any other value opens a single-download delete dialog from a
 * downloads menu sheet. target and extra are untyped, and each branch casts them to the classes it
 * expects.
 */
package cast.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.DownloadTaskDeleteDialog;

import castcore.CastDevice;
import cast.photo.CastDeviceDialogFragment;

import com.applovin.impl.sdk.ad.s_2;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 means a cast-device row; any other value means the downloads menu action.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    public ActionClickListener(int type, Object target, Object extra){
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                CastDeviceAdapter adapter = (CastDeviceAdapter) target;
                CastDevice device = (CastDevice) extra;
                // A null listener makes the click do nothing.
                CastDeviceAdapter.OnDeviceClickListener listener = adapter.listener;
                if (listener != null) {
                    // The listener must be an s_2 whose b field holds the
                    // CastDeviceDialogFragment; otherwise the casts throw ClassCastException.
                    CastDeviceDialogFragment dialog = (CastDeviceDialogFragment) ((s_2) listener).b;
                    dialog.dismiss();
                    FragmentActivity activity = dialog.getActivity();
                    // The host activity is told directly only if it implements the listener
                    // interface. The fragment result below is always posted.
                    if (activity instanceof CastDeviceDialogFragment.CastDeviceDialogListener) {
                        ((CastDeviceDialogFragment.CastDeviceDialogListener) activity).onCastDeviceChosen(device);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("tv_data", device);
                    // Parent-fragment listeners receive the chosen device as the "tv_data"
                    // parcelable under the key "cast_data_selected".
                    dialog.getParentFragmentManager().setFragmentResult("cast_data_selected", bundle);
                }
                break;
            }
            default: {
                WebBrowserDownloadsActivity.DownloadMenuSheet delegate = (WebBrowserDownloadsActivity.DownloadMenuSheet) target;
                WebBrowserDownloadsActivity activity = (WebBrowserDownloadsActivity) extra;
                // These calls throw NullPointerException right away if either object is null;
                // their results are unused.
                delegate.getClass();
                activity.getClass();
                // The delete dialog is shown before the sheet is dismissed, and both steps use the
                // same activity.
                DownloadTaskDeleteDialog dialog = new DownloadTaskDeleteDialog();
                dialog.setArguments(new Bundle());
                dialog.showDialog(activity, "DeleteSingle");
                delegate.dismissDialog(activity);
                break;
            }
        }
    }

}
