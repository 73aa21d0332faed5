package io.bidmachine;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * Title bar buttons of the tool screens; the type says which. Type 2: the notification clean
 * settings' search button opens the search field.
 */
public final class d0_2 implements TitleBar.i_2 {
    public final Object target;
    public final int type;

    public d0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 2:
                ((TelsaRaSettingsActivity) target).titleBar.switchToMode(TitleBar.TitleMode.Search);
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
