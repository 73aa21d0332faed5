package clicks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import model.WhiteListItem;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/** "Add" on a row of the sheet: the network goes to the Wi-Fi white list. */
public final class AddWifiClickListener implements View.OnClickListener {
    public final WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialog.AlternativeWifiViewHolder holder;
    public final WhiteListItem item;

    public AddWifiClickListener(WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialog.AlternativeWifiViewHolder holder, WhiteListItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // A row of the bottom sheet has the dialog's themed context around the activity.
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) context;
        activity.presenterDelegate.getPresenter().addWhiteListItem(item);
    }
}
