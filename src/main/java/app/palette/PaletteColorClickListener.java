/*
 * Click handler for one palette swatch. It reaches the ScreenCheckActivity that owns the palette's
 * listener, paints that activity's background view with the swatch color and hides the palette.
 */
package app.palette;

import android.view.View;

import selection.PaletteSelectionListener;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.screencheck.ui.view.PaletteView;

public final class PaletteColorClickListener implements View.OnClickListener {
    public final int color;
    public final PaletteView paletteView;

    public PaletteColorClickListener(PaletteView paletteView, int color) {
        this.paletteView = paletteView;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        PaletteSelectionListener adapter = (PaletteSelectionListener) this.paletteView.listener;
        // Nothing happens when the palette has no listener attached; a listener of another type
        // would fail the cast above.
        if (adapter != null) {
            ScreenCheckActivity screenCheckActivity = (ScreenCheckActivity) adapter.owner;
            screenCheckActivity.backgroundView.setBackgroundColor(this.color);
            screenCheckActivity.hidePalette();
        }
    }
}
