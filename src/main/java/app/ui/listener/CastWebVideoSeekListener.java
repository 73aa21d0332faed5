/*
 * Seek listener for the cast video seek bar; it keeps only a reference to the cast video activity.
 */
package app.ui.listener;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.filebrowser.ui.view.CastSeekBar;

public final class CastWebVideoSeekListener implements CastSeekBar.OnSeekListener {
    public final CastWebVideoActivity activity;
    public CastWebVideoSeekListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }
}
