/*
 * Positive-button handler that cancels the compression in progress through the presenter and then
 * closes the activity without showing a result page.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public final class StopAndFinishClickListener implements DialogInterface.OnClickListener {
    public final VideoCompressingActivity activity;

    public StopAndFinishClickListener(VideoCompressingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenterDelegate.getPresenter().cancelCompress();
        activity.finish();
    }
}
