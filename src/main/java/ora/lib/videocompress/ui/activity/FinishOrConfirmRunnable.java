/*
 * Runs when the user leaves the compressing screen. With showConfirm it opens a yes/no dialog, and
 * only yes goes on to ShowAdAndFinishClickListener with the stored result. Without showConfirm it
 * sets RESULT_OK and finishes at once.
 */
package ora.lib.videocompress.ui.activity;

import android.app.Activity;

import app.dialog.BaseDialogFragment;

import browser.web.file.ora.R;

public final class FinishOrConfirmRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final boolean showConfirm;
    public final Boolean result;

    public FinishOrConfirmRunnable(VideoCompressingActivity activity, boolean showConfirm, Boolean result) {
        this.activity = activity;
        this.showConfirm = showConfirm;
        this.result = result;
    }

    @Override
    public void run() {
        if (showConfirm) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(activity);
            builder.setMessage(R.string.discard_compress_result_hint);
            builder.setPositiveButton(R.string.yes, new ShowAdAndFinishClickListener(activity, result), true);
            // No listener is given for "no"; the flow continues only through the positive button.
            builder.setNegativeButton(R.string.no, null);
            builder.create().show();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
