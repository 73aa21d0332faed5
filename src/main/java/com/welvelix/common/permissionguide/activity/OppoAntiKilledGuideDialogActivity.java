/*
 * Shows a non-cancelable guide dialog with OPPO-specific instruction text and finishes the host
 * activity when the dialog is dismissed. The second paragraph of the text depends on the Android
 * version. onCreateDialog reads the app name once and formats it into both paragraphs. It then
 * wraps the paragraphs as HTML under a big custom title that has a DelegatingListener.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.permission.PermissionConfig;
import app.ui.listener4.DelegatingListener;
import app.ui5.OverlayActivity;

import browser.web.file.ora.R;

public class OppoAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initViews() {
        OppoGuideDialog oppoGuideDialog = new OppoGuideDialog();
        oppoGuideDialog.setCancelable(false);
        oppoGuideDialog.show(this, "HowToDoDialogFragment");
    }

    public static class OppoGuideDialog extends BaseDialogFragment.ActionTarget<OppoAntiKilledGuideDialogActivity> {

        public static final int TYPE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final AppNameProvider appNameProvider = PermissionConfig.getInstance().getAppNameProvider();
            // The name is read once and reused for both formatted paragraphs.
            final String appName = appNameProvider.getAppName();

            // The <br> is attached to the first paragraph here, so each branch below only needs to
            // append the second paragraph.
            final String firstLine = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appName) + "<br>";
            StringBuilder sb;
            // Below API 26 (Android O) the _2_1 text is used, and from API 26 on the _2_2 text is
            // used. For example, a device on API 25 shows _2_1 and one on API 28 shows _2_2.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                sb = new StringBuilder(firstLine).append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1, appName));
            } else {
                sb = new StringBuilder(firstLine).append(getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appName));
            }
            DialogBuilder builder = new DialogBuilder(getContext());
            final DelegatingListener listener = new DelegatingListener(appNameProvider);
            builder.customTitleLayoutResId = R.layout.dialog_title_anti_killed_oppo;
            builder.customTitleListener = listener;
            builder.titleSize = BaseDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            // Html.fromHtml turns the <br> into a line break and keeps any formatting tags that
            // the resources contain.
            builder.message = Html.fromHtml(sb.toString());
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.build();
        }

        /**
         * The host activity is finished only while the fragment is still attached, because
         * getActivity returns null after it detaches.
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
