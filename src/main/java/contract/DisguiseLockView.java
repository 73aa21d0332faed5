package contract;

import java.util.List;

import app.packages.AppEntry;
import mvpview.BaseView;

/**
 * The disguise-lock screen: the list of locked apps and which of them show the fake crash dialog.
 */
public interface DisguiseLockView extends BaseView {
    void showDisguiseApps(List<AppEntry> apps);

    void refreshDisguiseApps(List<AppEntry> apps);

    void onItemSelected(AppEntry appEntry);

    void onItemDeselected(AppEntry appEntry);
}
