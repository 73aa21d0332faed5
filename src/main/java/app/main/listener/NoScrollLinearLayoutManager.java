package app.main.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Its override of canScrollVertically always answers false, whatever the orientation.
 */
public final class NoScrollLinearLayoutManager extends LinearLayoutManager
{

    public NoScrollLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
