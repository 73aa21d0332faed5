package app.permission.listener;

import android.view.View;

import ora.lib.permissionmanager.ui.activity.PermissionManagerTabAdapter;

/** A tap on a permission manager tab shows that tab's page. */
public final class TabClickListener implements View.OnClickListener {
    public final PermissionManagerTabAdapter adapter;
    public final int position;

    public TabClickListener(PermissionManagerTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.viewPager.setCurrentItem(position);
    }
}
