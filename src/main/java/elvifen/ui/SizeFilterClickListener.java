/*
 * On click, opens the size filter popup with the size list, the current size index, its button and
 * panel, and a SizeCategoryListener, so the chosen index comes back to that listener's accept. It
 * passes 2 where the time and type filters pass 3 and 1.
 */
package elvifen.ui;

import android.view.View;

import browser.web.file.ora.R;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

/**
 * 点击处理
 */
public final class SizeFilterClickListener implements View.OnClickListener {
    public final ElviFenMainActivity activity;
    public final View sizeButton;
    public final View sizePanel;

    public SizeFilterClickListener(ElviFenMainActivity activity, View sizeButton, View sizePanel) {
        this.activity = activity;
        this.sizeButton = sizeButton;
        this.sizePanel = sizePanel;
    }

    @Override
    public final void onClick(View view) {
        ElviFenMainActivity activity = this.activity;
        activity.showFilterPopup(R.string.text_larger_than, 2, activity.sizeFilters, activity.selectedSizeIndex,
                this.sizeButton, this.sizePanel, new SizeCategoryListener(activity));
    }
}
