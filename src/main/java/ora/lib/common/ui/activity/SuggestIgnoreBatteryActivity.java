/*
 * Suggests exempting the app from battery optimisation through a non-cancelable custom dialog in
 * an overlay activity. The dialog's enable and close views get click listeners built with this
 * fragment. In onStart the window is sized to the screen width minus 30dp on each side. A result
 * with request code 257 makes the activity check the exemption, log "PER_IgnoreBattery" with the
 * outcome and "from"="TaskResult", and finish.
 */
package ora.lib.common.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsTracker;

import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import app.permission.PermissionHelper;
import app.ui.listener3.NavigationClickListener;
import app.ui.listener3.TaskClickListener;
import app.ui5.OverlayActivity;

import browser.web.file.ora.R;

import java.util.HashMap;

public class SuggestIgnoreBatteryActivity extends OverlayActivity {
    @Override
    public final void initViews() {
        try {
            DialogFragment ignoreBatteryDialogFragment = new IgnoreBatteryDialogFragment();
            ignoreBatteryDialogFragment.setCancelable(false);
            // An IllegalStateException from show() is swallowed, which leaves the activity without
            // a dialog.
            ignoreBatteryDialogFragment.show(getSupportFragmentManager(), "SuggestIgnoreBatteryOptimizationDialogFragment");
        } catch (IllegalStateException ignored) {

        }
    }

    public static class IgnoreBatteryDialogFragment extends BaseDialogFragment.ActionTarget<SuggestIgnoreBatteryActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);
            view.findViewById(R.id.btn_enable).setOnClickListener(new TaskClickListener(this, 3));
            view.findViewById(R.id.iv_close).setOnClickListener(new NavigationClickListener(this, 3));

            // The inflated layout is the entire content; the window frame is adjusted in onStart.
            return new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent)
                    .setView(view)
                    .create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            // Before the dialog exists, or after the fragment is detached, there is nothing to
            // size, so the layout step is skipped.
            if (context == null || getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            // For a 30dp margin at density 3.0 this is 90px; on a 1080px-wide screen the window
            // becomes 1080 - 2*90 = 900px wide, and its height wraps the content.
            int padding = DensityUtil.dpToPx(context, 30.0F);
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(AndroidUtils.getScreenSize(context).x - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 257 is handled here. The activity finishes whether or not the
        // exemption was granted.
        if (requestCode == 257) {
            boolean granted = PermissionHelper.isIgnoringBatteryOptimizations2(this);
            HashMap<String, String> eventValues = new HashMap<>();
            eventValues.put("result", granted ? "success" : "failed");
            eventValues.put("from", "TaskResult");
            AnalyticsTracker.getInstance().trackEvent("PER_IgnoreBattery", eventValues);
            finish();
        }
    }
}
