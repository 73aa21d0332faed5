package indicator;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cast.photo.CastDeviceDialogFragment;

/** Clicks on "connect" buttons; the kind says which screen. */
public final class ConnectClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ConnectClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                // CastDeviceDialogFragment: the host screen hears that casting starts, and the
                // sheet closes.
                CastDeviceDialogFragment fragment = (CastDeviceDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof CastDeviceDialogFragment.CastDeviceDialogListener) {
                    ((CastDeviceDialogFragment.CastDeviceDialogListener) activity).onCastStarted();
                }
                fragment.dismissDialog(activity);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
