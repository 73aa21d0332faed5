/*
 * Positive-button handler that cancels the compression in progress through the presenter and then
 * shows the result page for whatever was done so far.
 */
package ora.lib.videocompress.ui.activity;

import android.content.DialogInterface;

public final class StopAndCompleteClickListener implements DialogInterface.OnClickListener {
    public final VideoCompressingActivity activity;

    public StopAndCompleteClickListener(VideoCompressingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenterDelegate.getPresenter().cancelCompress();
        activity.showResultPage();
    }
}
