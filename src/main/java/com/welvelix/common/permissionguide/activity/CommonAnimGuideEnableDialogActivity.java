package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.activity.ThinkActivity;
import app.dialog.BaseDialogFragment;
import browser.web.file.ora.R;

/**
 * A guide over a settings page that names the switch to turn on (e.g. "Open service" or the
 * floating notification switch). Shown a moment after the caller opened the settings page.
 */
public class CommonAnimGuideEnableDialogActivity extends ThinkActivity {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SWITCH_TEXT = "switch_text";
    public static final String EXTRA_KEEP_TASK = "keep_task";
    private static final long SHOW_DELAY_MS = 500L;

    /**
     * keepTask true shows the guide in the caller's task; false starts it on its own, so it can
     * cover the settings page.
     */
    public static void showGuide(Activity activity, boolean keepTask, String message, String switchText) {
        final Context context = keepTask ? activity : activity.getApplicationContext();
        final Intent intent = new Intent(context, CommonAnimGuideEnableDialogActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_SWITCH_TEXT, switchText);
        intent.putExtra(EXTRA_KEEP_TASK, keepTask);
        if (!keepTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.startActivity(intent), SHOW_DELAY_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            EnableGuideDialogFragment dialog = new EnableGuideDialogFragment();
            dialog.setArguments(getIntent().getExtras());
            dialog.showSafely(this, "EnableGuideDialogFragment");
        }
    }

    /** The message, then the switch to look for, and a button that closes the guide. */
    public static class EnableGuideDialogFragment extends BaseDialogFragment.ActionTarget<CommonAnimGuideEnableDialogActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String message = args == null ? null : args.getString(EXTRA_MESSAGE);
            String switchText = args == null ? null : args.getString(EXTRA_SWITCH_TEXT);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(requireContext());
            builder.title = switchText;
            builder.message = message;
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
