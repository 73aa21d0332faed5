/*
 * Dispatches a click by the action code fixed at construction. Code 0 forwards a list row's entry
 * to its adapter's listener, 1 asks the TelsaRaMainActivity presenter to clean junk notifications,
 * and any other code dismisses a browsing-data dialog. The target must be of the class the chosen
 * branch casts to.
 */
package app.filebrowser.recent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

public final class MixedClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MixedClickListener(Object context, int action) {
        actionType = action;
        target = context;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                FileListAdapter.ListViewHolder holder = (FileListAdapter.ListViewHolder) target;
                FileListAdapter adapter = holder.adapter;
                int position = holder.getBindingAdapterPosition();
                // A detached row or one pending removal has no position, so the click is ignored
                // rather than indexing the list with -1.
                if (position != RecyclerView.NO_POSITION) {
                    adapter.listener.onItemClick(adapter.items.get(position));
                }
                break;
            case 1:
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                activity.presenterDelegate.getPresenter().cleanJunkNotifications();
                break;

            default:
                WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment browsingDataDialogFragment = (WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment) target;
                WebBrowserSettingsActivity activity2 = (WebBrowserSettingsActivity) browsingDataDialogFragment.getActivity();
                // Cancel: the dialog closes (the clear button is handled elsewhere), while attached.
                if (activity2 != null) {
                    browsingDataDialogFragment.dismissDialog(activity2);
                }
        }
    }
}
