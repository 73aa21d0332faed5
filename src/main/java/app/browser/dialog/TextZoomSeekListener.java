/*
 * Keeps the zoom label and the page in step with the seek bar. Each progress change, whether from
 * the user or from code, shows the value with a floor of 50 and sends it to the parent fragment's
 * presenter.
 */
package app.browser.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import app.browser.web.BrowserFragment;

public final class TextZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextZoomDialog dialog;
    public final TextView zoomLabel;

    public TextZoomSeekListener(TextZoomDialog dialog, TextView zoomLabel) {
        this.dialog = dialog;
        this.zoomLabel = zoomLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // For example, progress 20 shows "50%" and applies 50, while 150 shows and applies 150.
        int index = Math.max(50, value);
        TextView label = this.zoomLabel;
        label.setText(index + "%");

        TextZoomDialog dialog = this.dialog;
        BrowserFragment fragment = (BrowserFragment) dialog.getParentFragment();
        if (fragment == null) {
            return;
        }
        fragment.presenterHolder.get().onRotate(index);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
