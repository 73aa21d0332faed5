package indicator;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cast.photo.CastDeviceDialogFragment;

/** Clicks on help icons; the kind says which screen. */
public final class HelpClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public HelpClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // CastDeviceDialogFragment: the host screen opens the cast help.
                CastDeviceDialogFragment fragment = (CastDeviceDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof CastDeviceDialogFragment.CastDeviceDialogListener) {
                    ((CastDeviceDialogFragment.CastDeviceDialogListener) activity).onCastSettingsRequested();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
