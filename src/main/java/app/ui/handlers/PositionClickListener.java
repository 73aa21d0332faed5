/*
 * Reports the playback speed index tied to one popup entry to the popup's callback, then closes
 * the popup; the callback is read at click time and must be set by then.
 */
package app.ui.handlers;

import android.view.View;

import com.welvelix.thvideoplayer.activity.PlaySpeedPopupView;

public final class PositionClickListener implements View.OnClickListener {
    public final PlaySpeedPopupView holder;
    public final int index;
    public PositionClickListener(PlaySpeedPopupView holder, int index) { this.index = index; this.holder = holder; }

    @Override
    public final void onClick(View view) {
        PlaySpeedPopupView speedPopupView = holder;
        speedPopupView.callback.onSpeedSelected(index);
        speedPopupView.dismiss();
    }
}
