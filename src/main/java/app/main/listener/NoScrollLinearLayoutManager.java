package app.main.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Its override of r always answers false, whatever the orientation.
 */
public final class NoScrollLinearLayoutManager extends LinearLayoutManager
{

    public NoScrollLinearLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public boolean r() {
        return false;
    }
}
