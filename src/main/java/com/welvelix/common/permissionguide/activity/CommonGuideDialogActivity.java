package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.activity.ThinkActivity;
import app.dialog.BaseDialogFragment;
import browser.web.file.ora.R;

/**
 * A see-through screen put over a system settings page that the app just opened, telling the user
 * what to switch on there. Callers open the settings first and then call one of the show methods;
 * the guide follows a moment later so it lands on top of the settings page.
 */
public class CommonGuideDialogActivity extends ThinkActivity {

    public static final String EXTRA_TYPE = "guide_type";
    public static final String EXTRA_MESSAGE = "message";
    /** How long the settings page gets to open before the guide covers it. */
    private static final long SHOW_DELAY_MS = 500L;

    /** Guides whose page is a list with a switch per app; the others show one switch. */
    private static final int TYPE_SINGLE_OPTION = 4;

    public static void showGuide(int type, Context context) {
        start(context, type, null);
    }

    public static void showGuide(int type, Fragment fragment) {
        Context context = fragment.getContext();
        if (context != null) {
            start(context, type, null);
        }
    }

    public static void show(int type, Activity activity) {
        start(activity, type, null);
    }

    public static void F5(int type, Context context) {
        start(context, type, null);
    }

    /** A guide with a message of the caller's own. */
    public static void showGuideMessage(Context context, String message) {
        start(context, -1, message);
    }

    public static void G5(Context context, String message) {
        start(context, -1, message);
    }

    private static void start(Context context, int type, String message) {
        final Context appContext = context.getApplicationContext();
        final Intent intent = new Intent(appContext, CommonGuideDialogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        new Handler(Looper.getMainLooper()).postDelayed(() -> appContext.startActivity(intent), SHOW_DELAY_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GuideDialogFragment dialog = new GuideDialogFragment();
            dialog.setArguments(getIntent().getExtras());
            dialog.showSafely(this, "GuideDialogFragment");
        }
    }

    /** The guide's message and a button that closes it and its screen. */
    public static class GuideDialogFragment extends BaseDialogFragment.ActionTarget<CommonGuideDialogActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String message = args == null ? null : args.getString(EXTRA_MESSAGE);
            int type = args == null ? -1 : args.getInt(EXTRA_TYPE, -1);
            if (message == null) {
                message = type == TYPE_SINGLE_OPTION
                        ? getString(R.string.dialog_msg_single_option_enable)
                        : getString(R.string.dialog_msg_find_and_enable, getString(R.string.app_name));
            }
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(requireContext());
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
