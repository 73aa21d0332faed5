/*
 * Applies a pick from the security question dialog. The chosen question's text goes into the
 * activity's question view, and the answer field is focused and emptied for the new question. The
 * dialog is dismissed whether or not an activity is attached.
 */
package app.lock.ui;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialogFragment;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

public final class SecurityQuestionPickDialogListener implements DialogInterface.OnClickListener {
    public final SecurityQuestionActivity.SecurityQuestionDialog fragment;
    public final List questions;

    public SecurityQuestionPickDialogListener(SecurityQuestionActivity.SecurityQuestionDialog fragment, ArrayList questions) {
        this.fragment = fragment;
        this.questions = questions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SecurityQuestionActivity.SecurityQuestionDialog fragment = this.fragment;
        SecurityQuestionActivity activity = (SecurityQuestionActivity) fragment.getActivity();
        if (activity != null) {
            // The clicked row indexes the list given at construction, so that list's order has to
            // match the rows shown.
            String question = ((BaseDialogFragment.SecurityQuestionItem) questions.get(which)).text.toString();
            activity.questionView.setText(question);
            activity.answerInput.requestFocus();
            activity.answerInput.setText((CharSequence) null);
        }
        fragment.dismiss();
    }


}
