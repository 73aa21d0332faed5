package com.welvelix.common.ui.thinklist;

import android.content.Context;

/**
 * The switch row of ToggleListItem, under the name some screens use for it.
 */
public class ToggleItemView extends ToggleListItem {
    public ToggleItemView(Context context, int id, String title, boolean isOn) {
        super(context, id, title, isOn);
    }
}
