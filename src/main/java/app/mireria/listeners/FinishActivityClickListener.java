/*
 * Click handler for the clean dialog fragment: it finishes the activity that hosts the fragment.
 */
package app.mireria.listeners;

import android.app.Activity;
import android.view.View;

import ora.lib.junkclean.ui.activity.CleanCommonDialogActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final CleanCommonDialogActivity.CleanCommonDialogFragment owner;

    public FinishActivityClickListener(CleanCommonDialogActivity.CleanCommonDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = owner.getActivity();
        // getActivity returns null once the fragment is detached, so a late click then does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
