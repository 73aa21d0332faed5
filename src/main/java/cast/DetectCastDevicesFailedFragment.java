package cast;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.dialog.BaseDialogFragment;
import app.ui3.ActionClickListener;

import browser.web.file.ora.R;

/**
 * Tells why no cast device could be found (the player's network check: 1 Wi-Fi off, 2 Wi-Fi
 * without address, 3 VPN on, 0 none found). Detect again asks the host fragment, through the
 * fragment result "re_detect_triggered", to search once more. With Wi-Fi off a button opens the
 * Wi-Fi settings (app.ui3.ActionClickListener 1).
 */
public final class DetectCastDevicesFailedFragment extends BaseDialogFragment<Fragment> {
    public static final int INIT_MARKER = 0;

    private static final String KEY_REASON = "reason";

    public static DetectCastDevicesFailedFragment newInstance(int reason) {
        DetectCastDevicesFailedFragment fragment = new DetectCastDevicesFailedFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_REASON, reason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int reason = getArguments() == null ? 0 : getArguments().getInt(KEY_REASON);
        int message;
        if (reason == 1) {
            message = R.string.text_wifi_not_enable;
        } else if (reason == 2) {
            message = R.string.text_wifi_not_connected;
        } else if (reason == 3) {
            message = R.string.turn_off_vpn;
        } else {
            message = R.string.msg_no_cast_device_found;
        }
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.message = getString(message);
        if (reason == 1) {
            Button settings = new Button(requireContext());
            settings.setText(R.string.settings);
            settings.setOnClickListener(new ActionClickListener(this, 1));
            builder.customView = settings;
        }
        builder.setPositiveButton(R.string.retry, (dialog, which) ->
                getParentFragmentManager().setFragmentResult("re_detect_triggered", new Bundle()), true);
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
