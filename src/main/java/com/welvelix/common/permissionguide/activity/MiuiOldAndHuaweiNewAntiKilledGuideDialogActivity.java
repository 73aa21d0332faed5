/*
 * Shows a non-cancelable guide dialog with MIUI-specific instruction text and starts slide
 * animations on contentView. SlideDownListener and SlideUpListener chain these animations into a
 * loop until the dialog stops. onCreateDialog loads the slide-down and slide-up animations and
 * builds the HTML message. onStart posts slideDownStarter on contentView. The two listeners
 * alternate the animations and toggle arrowView. onStop cancels both the running animation and any
 * pending posts. Dismissing the dialog finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.dialog.BaseDialogFragment;
import app.permission.AppNameProvider;
import app.permission.PermissionConfig;
import app.ui5.OverlayActivity;

import browser.web.file.ora.R;

import com.applovin.mediation.adapters.i_2;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initViews() {
        MiuiGuideDialog miuiGuideDialog = new MiuiGuideDialog();
        miuiGuideDialog.setCancelable(false);
        miuiGuideDialog.show(this, "HowToDoDialogFragment");
    }

    public static class MiuiGuideDialog extends BaseDialogFragment.ActionTarget<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {

        public static final int TYPE = 0;

        /**
         * These fields are read directly by slideDownStarter, SlideDownListener and
         * SlideUpListener. contentView and arrowView must therefore be set before onStart posts
         * the first slide.
         */
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;
        public View contentView;
        public ImageView arrowView;

        /**
         * It is posted on contentView rather than on a Handler, so removeCallbacks on that view in
         * onStop cancels it. Each run begins one round of the loop with the slide-down animation.
         */
        public final Runnable slideDownStarter = new Runnable() {
            @Override
            public final void run() {
                contentView.startAnimation(slideDownAnimation);
            }
        };

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final AppNameProvider appNameProvider = PermissionConfig.getInstance().getAppNameProvider();

            StringBuilder sb = new StringBuilder();
            // The first resource takes no arguments and the second takes the app name. After
            // Html.fromHtml parses the result, <br> places them on separate lines.
            sb.append(getString(R.string.dialog_msg_miui_how_to_anti_killed_1));
            sb.append("<br>");
            sb.append(getString(R.string.dialog_msg_miui_how_to_anti_killed_2, appNameProvider.getAppName()));

            // Both animations are loaded when the dialog is created, which is before onStart can
            // start the loop.
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            DialogBuilder builder = new DialogBuilder(getContext());
            final i_2 listener = new i_2(this, appNameProvider);
            builder.customTitleLayoutResId = R.layout.dialog_title_anti_killed_miui;
            builder.customTitleListener = listener;
            builder.titleSize = BaseDialogFragment.TitleSize.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(sb.toString());
            builder.setPositiveButton(R.string.got_it, null, true);
            return builder.build();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        /**
         * The first slide waits 2000 ms. Later rounds start 3000 ms after each slide-up ends,
         * because SlideUpListener re-posts slideDownStarter.
         */
        @Override
        public final void onStart() {
            super.onStart();
            // Start the slide animation loop after a short delay
            contentView.postDelayed(slideDownStarter, 2000);
        }

        /**
         * The loop both posts and animates on contentView. Clearing its animation and removing its
         * callbacks keeps any slide from restarting while the dialog is stopped, and the next
         * onStart begins the loop fresh.
         */
        @Override
        public final void onStop() {
            contentView.clearAnimation();
            contentView.removeCallbacks(slideDownStarter);
            super.onStop();
        }
    }
}
