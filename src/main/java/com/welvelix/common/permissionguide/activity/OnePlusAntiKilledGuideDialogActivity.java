/*
 * Shows a non-cancelable guide dialog with OnePlus-specific instruction text and finishes the host
 * activity when the dialog is dismissed. initViews creates the dialog. onCreateDialog joins two
 * string resources into an HTML message under a big custom title whose listener is a
 * VivoClickListener. onDismiss then ends the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import app.media3.VivoClickListener;
import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.permission.PermissionConfig;
import app.ui5.OverlayActivity;

import browser.web.file.ora.R;

public class OnePlusAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initViews() {
        OnePlusGuideDialog onePlusGuideDialog = new OnePlusGuideDialog();
        // Because the dialog is not cancelable, back presses and touches outside it do not dismiss
        // it.
        onePlusGuideDialog.setCancelable(false);
        onePlusGuideDialog.show(this, "HowToDoDialogFragment");
    }

    public static class OnePlusGuideDialog extends BaseDialogFragment.ActionTarget {

        public static final int TYPE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final AppNameProvider appNameProvider = PermissionConfig.getInstance().getAppNameProvider();

            // Neither resource takes the app name here; the name provider is passed only to the
            // title listener. After Html.fromHtml parses the text, <br> splits the two parts into
            // separate lines.
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1));
            sb.append("<br>");
            sb.append(getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2));
            DialogBuilder builder = new DialogBuilder(getContext());
            // This is the same listener type with the same argument 1 as in the Vivo guide, paired
            // here with the OnePlus title layout.
            final VivoClickListener listener = new VivoClickListener(appNameProvider, 1);
            builder.customTitleLayoutResId = R.layout.dialog_title_anti_killed_oneplus;
            builder.customTitleListener = listener;
            builder.titleSize = BaseDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(sb.toString());
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.build();
        }

        /**
         * Finishing here keeps the host activity from outliving the dialog. getActivity is null
         * once the fragment detaches, so the call is guarded.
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
