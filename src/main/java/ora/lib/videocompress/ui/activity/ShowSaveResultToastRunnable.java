/*
 * After saving, this dismisses the "SaveResultProgressDialogFragment" dialog if it is present. It
 * then shows a short toast with the number of videos replaced or saved, depending on the replace
 * flag. Finally it posts pd_2 with the activity on the activity's handler after 1500 ms. Nothing
 * is done once the activity is finishing.
 */
package ora.lib.videocompress.ui.activity;

import android.widget.Toast;

import browser.web.file.ora.R;

import com.applovin.impl.pd_2;

import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;

public final class ShowSaveResultToastRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final int count;
    public final boolean replace;

    public ShowSaveResultToastRunnable(VideoCompressingActivity activity, boolean replace, int count) {
        this.activity = activity;
        this.replace = replace;
        this.count = count;
    }

    @Override
    public final void run() {
        int defaultInt = VideoCompressingActivity.DEFAULT_INT;
        VideoCompressingActivity videoCompressingActivity = this.activity;
        if (!videoCompressingActivity.isFinishing()) {
            // The cast requires any fragment under this tag to be a ConfigFragment; another type
            // would throw ClassCastException. A missing fragment gives null, and that null is
            // skipped.
            BaseDialogFragment fragment = (ConfigFragment) videoCompressingActivity.getSupportFragmentManager().findFragmentByTag("SaveResultProgressDialogFragment");
            if (fragment != null) {
                fragment.dismissSafely(videoCompressingActivity);
            }
            if (this.replace) {
                // count both picks the plural form and fills its placeholder.
                Toast.makeText(videoCompressingActivity, videoCompressingActivity.getResources().getQuantityString(R.plurals.toast_video_replaced, this.count, new Object[]{Integer.valueOf(this.count)}), Toast.LENGTH_SHORT).show();
            } else {
                // Same plural rule as the replace branch: a count of 1 selects the singular form
                // and fills in 1.
                Toast.makeText(videoCompressingActivity, videoCompressingActivity.getResources().getQuantityString(R.plurals.toast_video_saved, this.count, new Object[]{Integer.valueOf(this.count)}), Toast.LENGTH_SHORT).show();
            }
            // The delay is 1500 ms after the toast is queued.
            videoCompressingActivity.handler.postDelayed(new pd_2(videoCompressingActivity, 5), 1500);
        }
    }
}
