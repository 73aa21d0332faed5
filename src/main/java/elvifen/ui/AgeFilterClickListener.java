/*
 * On click, opens the activity's filter popup for the time filter, passing the time list, the
 * current time index, its button and panel, and an f0_2 callback. It passes the number 3, where
 * the size and type filters pass 2 and 1.
 */
package elvifen.ui;

import android.view.View;

import androidx.fragment.app.f0_2;

import browser.web.file.ora.R;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

public final class AgeFilterClickListener implements View.OnClickListener {
    public final ElviFenMainActivity activity;
    public final View ageButton;
    public final View agePanel;

    public AgeFilterClickListener(ElviFenMainActivity activity, View ageButton, View agePanel) {
        this.activity = activity;
        this.ageButton = ageButton;
        this.agePanel = agePanel;
    }

    @Override
    public final void onClick(View view) {
        ElviFenMainActivity activity = this.activity;
        activity.showFilterPopup(R.string.text_older_than, 3, activity.timeFilters, activity.selectedTimeIndex,
                this.ageButton, this.agePanel, new f0_2(activity, 1));
    }
}
