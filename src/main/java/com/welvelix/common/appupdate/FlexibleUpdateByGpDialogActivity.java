package com.welvelix.common.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.ThinkActivity;
import app.dialog.BaseDialogFragment;
import app.ui6.ActivityClickListener;
import app.ui6.DialogDismissListener;
import app.ui6.FragmentClickListener;
import browser.web.file.ora.R;

/**
 * See-through screen started by UpdateByGPController when a flexible update has finished
 * downloading: it asks whether to install it now, which restarts the app.
 */
public class FlexibleUpdateByGpDialogActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog closes the screen.
        View mainView = new FrameLayout(this);
        mainView.setOnClickListener(new ActivityClickListener(this, 0));
        setContentView(mainView);
        if (savedInstanceState == null) {
            new UpdateDialogFragment().showSafely(this, "FlexibleUpdateDialogFragment");
        }
    }

    /** Install now, or leave the downloaded update for the next start. */
    public static class UpdateDialogFragment extends BaseDialogFragment.ActionTarget<FlexibleUpdateByGpDialogActivity> {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout content = new LinearLayout(requireContext());
            content.setOrientation(LinearLayout.VERTICAL);
            TextView messageView = new TextView(requireContext());
            messageView.setText(R.string.text_update_complete);
            content.addView(messageView);
            Button installButton = new Button(requireContext());
            installButton.setText(R.string.install);
            installButton.setOnClickListener(new FragmentClickListener(this, 0));
            content.addView(installButton);
            Button laterButton = new Button(requireContext());
            laterButton.setText(R.string.not_now);
            laterButton.setOnClickListener(new DialogDismissListener(this, 0));
            content.addView(laterButton);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(requireContext());
            builder.customView = content;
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
