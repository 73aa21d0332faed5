/*
 * Finishes the clean dialog when its fan animation ends by setting a completion title chosen from
 * the action string and switching the icon to a check mark. "action_clean_apk" and
 * "action_clean_residual_files" each select their own title. Any other value, including null,
 * leaves the text as it was and logs an error, but the check icon is set in every case.
 */
package ora.lib.junkclean.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

public final class DialogAnimationEndListener extends AnimatorListenerAdapter {

    public final String action;
    public final TextView titleView;
    public final ImageView iconView;

    public DialogAnimationEndListener(String action, TextView titleView, ImageView iconView) {
        this.action = action;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        String action = this.action;
        // equals is called on the literal, so a null action falls through to the error branch
        // instead of throwing.
        if ("action_clean_apk".equals(action)) {
            this.titleView.setText(R.string.title_delete_apk_completely);
        } else if ("action_clean_residual_files".equals(action)) {
            this.titleView.setText(R.string.title_delete_residual_files_completely);
        } else {
            CleanCommonDialogActivity.LOG.error("Unknown action: " + action, null);
        }
        this.iconView.setImageResource(R.drawable.ic_vector_check_primary);
    }

}
