package selection;

import ora.lib.screencheck.ui.view.PaletteView;

/** A palette's listener; it holds the screen that shows the picked colour (type 5: screen check). */
public final class PaletteSelectionListener implements PaletteView.PaletteListener {
    public final Object owner;
    public final int type;

    public PaletteSelectionListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }
}
