/*
 * Handles a click on the recycle bin screen by first asking the presenter whether everything has
 * been processed.
 */
package dranenia;

import android.view.View;

import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;

public final class RecycleBinClickListener implements View.OnClickListener {
    public final FenbeVexRecycleBinActivity activity;
    public final String source;

    public RecycleBinClickListener(FenbeVexRecycleBinActivity fenbeVexRecycleBinActivity, String source) {
        this.activity = fenbeVexRecycleBinActivity;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        FenbeVexRecycleBinActivity activity = this.activity;
        // When all items are processed, the completed screen opens with the stored source and this
        // activity finishes; otherwise the activity's own back handling runs instead.
        if (activity.presenterHolder.getPresenter().isAllProcessed()) {
            FenbeVexCompletedActivity.start(activity, this.source);
            activity.finish();
        } else {
            activity.handleBack();
        }
    }
}
