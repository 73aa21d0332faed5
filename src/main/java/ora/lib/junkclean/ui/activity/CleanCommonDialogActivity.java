/*
 * Shows a small dialog whose fan icon spins while "deleting" text is shown, then switches to a
 * completion title and a check icon. initViews passes the launching intent's action into the
 * fragment as the "action" argument. The fragment starts a 3000 ms rotation and gives that action
 * to DialogAnimationEndListener, which picks the final text when the spin ends. The close icon and
 * any dismissal both finish the host activity, so the activity lasts only as long as the dialog.
 */
package ora.lib.junkclean.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.dialog.BaseDialogFragment;

import app.mireria.listeners.FinishActivityClickListener;

import app.core3.Logger2;

import app.ui5.OverlayActivity;

public class CleanCommonDialogActivity extends OverlayActivity {
    public static final Logger2 LOG = new Logger2("CleanCommonDialogActivity");

    @Override
    public final void initViews() {
        // May be null if the activity was started without an action; DialogAnimationEndListener
        // then logs it as unknown.
        String action = getIntent().getAction();
        CleanCommonDialogFragment fragment = new CleanCommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        fragment.setArguments(bundle);
        fragment.show(CleanCommonDialogActivity.this, "CleanCommonDialogFragment");
    }

    public static class CleanCommonDialogFragment extends BaseDialogFragment.DialogFragment<CleanCommonDialogActivity> {
        public static final int DEFAULT_FLAG = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String action = getArguments().getString("action");
            View dialogView = View.inflate(getContext(), R.layout.dialog_common_clean, null);
            ImageView ivFan = (ImageView) dialogView.findViewById(R.id.iv_fan);
            TextView tvDesc = (TextView) dialogView.findViewById(R.id.tv_desc);
            tvDesc.setText(R.string.deleting);
            // 7200 degrees is 20 full turns. With the decelerate interpolator most of them happen
            // early and the fan slows toward the end of the 3000 ms run.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivFan, View.ROTATION, new float[]{0.0f, 7200.0f});
            objectAnimator.setDuration(3000);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            // Text and icon are swapped only when the animation ends, so the "deleting" text stays
            // for the whole spin.
            objectAnimator.addListener(new DialogAnimationEndListener(action, tvDesc, ivFan));
            objectAnimator.start();
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new FinishActivityClickListener(this));
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.customView = dialogView;
            return builder.build();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Finishing here also covers back presses or other dismissals that don't go through
            // the close icon. getActivity is null once the fragment is detached, hence the check.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
