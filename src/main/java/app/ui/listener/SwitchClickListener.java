/*
 * Handles one of two jobs chosen by type. Type 0 opens the stored URL in the help activity. Any
 * other type replaces the download-video reminder dialog with a feedback confirmation dialog about
 * that URL. target must be the type its case casts it to.
 */
package app.ui.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.DownloadVideoRemindDialogFragment;

import browser.web.file.ora.R;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;

public final class SwitchClickListener implements View.OnClickListener{
    public final int type;
    public final Object target;
    public final String url;

    public SwitchClickListener(int type, Object target, String url) {
        this.type = type;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void onClick(View v){
        switch(type){
            case 0:
                CastHelpActivity castHelpActivity = (CastHelpActivity) target;
                castHelpActivity.openUrl(url);
                break;
            default:
                DownloadVideoRemindDialogFragment downloadVideoRemindDialogFragment = (DownloadVideoRemindDialogFragment) target;
                // requireContext throws IllegalStateException if the reminder dialog is not
                // attached, so the click has to arrive while it is attached.
                Context context = downloadVideoRemindDialogFragment.requireContext();
                DownloadVideoRemindDialogFragment.ReportFeedbackDialogFragment feedbackDialog = new DownloadVideoRemindDialogFragment.ReportFeedbackDialogFragment();
                String title = context.getString(R.string.sure_to_feedback_url_title);
                String content = context.getString(R.string.sure_to_feedback_url_content);
                String cancel = context.getString(R.string.cancel);
                String feedback = context.getString(R.string.feedback);
                // The title, the body text, both button labels and the URL reach the new dialog as
                // its arguments.
                Bundle bundle = new Bundle();
                bundle.putString("args_title", title);
                bundle.putString("args_content", content);
                bundle.putString("args_negative_button_text", cancel);
                bundle.putString("args_positive_button_text", feedback);
                bundle.putString("URL", url);
                feedbackDialog.setArguments(bundle);
                FragmentActivity activity = downloadVideoRemindDialogFragment.getActivity();
                // The activity is taken from the reminder before the reminder dismisses itself,
                // and the feedback dialog is shown there under the tag
                // FeedbackConfirmDialogFragment.
                feedbackDialog.delegate.showDialog(activity, "FeedbackConfirmDialogFragment");
                downloadVideoRemindDialogFragment.dismiss();
                break;
        }
    }
}
