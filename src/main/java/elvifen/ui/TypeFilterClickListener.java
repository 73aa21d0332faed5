/*
 * On click, opens the type filter popup with the type list, the current type index, its button and
 * panel, and a g0_2 callback. Unlike the other two filters, it passes 0 as the title argument and
 * 1 as the number.
 */
package elvifen.ui;

import android.view.View;

import androidx.fragment.app.g0_2;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

/**
 * View监听
 */
public final class TypeFilterClickListener implements View.OnClickListener {
    public final ElviFenMainActivity activity;
    public final View firstButton;
    public final View firstPanel;

    public TypeFilterClickListener(ElviFenMainActivity activity, View firstButton, View firstPanel) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.firstPanel = firstPanel;
    }

    @Override
    public final void onClick(View view) {
        ElviFenMainActivity activity = this.activity;
        activity.showFilterPopup(0, 1, activity.typeFilters, activity.selectedTypeIndex,
                this.firstButton, this.firstPanel, new g0_2(activity, 1));
    }
}
