/*
 * Shows a guide dialog with Meizu-specific instruction text, then closes the activity that hosts
 * it. initViews creates a non-cancelable MeizuGuideDialog. Its onCreateDialog builds an HTML
 * message from two string resources, each formatted with the app name, and places it under a big
 * custom title. Dismissing the dialog finishes the host activity, so the activity ends together
 * with the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import app.ads5.FileActionHandler;
import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.permission.PermissionConfig;
import app.ui5.OverlayActivity;

import browser.web.file.ora.R;

public class MeizuAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initViews() {
        // Because the dialog is not cancelable, back presses and touches outside it do not dismiss
        // it; the tag lets the fragment manager find it again.
        MeizuGuideDialog meizuGuideDialog = new MeizuGuideDialog();
        meizuGuideDialog.setCancelable(false);
        meizuGuideDialog.show(this, "HowToDoDialogFragment");
    }

    public static class MeizuGuideDialog extends BaseDialogFragment {

        public static final int TYPE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final AppNameProvider appNameProvider = PermissionConfig.getInstance().getAppNameProvider();
            final String appName = appNameProvider.getAppName();

            // Each resource receives the app name as a format argument. Joining them with <br> and
            // parsing the result with Html.fromHtml shows them on two lines and keeps any markup
            // in the resources.
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName));
            sb.append("<br>");
            sb.append(getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName));
            DialogBuilder builder = new DialogBuilder(getContext());
            final FileActionHandler listener = new FileActionHandler(appNameProvider, 2);
            builder.customTitleLayoutResId = R.layout.dialog_title_anti_killed_meizu;
            builder.customTitleListener = listener;
            builder.titleSize = BaseDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(sb.toString());
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.build();
        }

        /**
         * The host activity is finished once the dialog goes away. getActivity is null after the
         * fragment detaches, so the finish is guarded.
         */
        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
