package listener;

import android.content.Intent;
import android.view.View;

import app.browser.core.TabController;
import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.lib.application.ApplicationDelegateManager;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * Click handler shared by several screens. action picks the case; case 5 serves two screens and
 * tells them apart by the target's type.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final Object target;
    public final int action;

    public ActivityClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The engine is ready: go on to the main screen and leave the intro for good.
                AppInitEngineActivity activity = (AppInitEngineActivity) target;
                activity.isFinished = true;
                activity.startActivity(new Intent(activity, ApplicationDelegateManager.instance.config.mainActivityClass));
                activity.finish();
                break;
            }
            case 5:
            default: {
                if (target instanceof SuggestOneSaleActivity) {
                    SuggestOneSaleActivity activity = (SuggestOneSaleActivity) target;
                    // Without a loaded offer the general upgrade screen takes over.
                    if (activity.mCurrentProduct == null) {
                        AppLicenseUpgradeActivity.start(activity, activity.getPurchaseScene());
                        activity.finish();
                    } else {
                        activity.presenterDelegate.getPresenter().purchase(activity.mCurrentProduct);
                    }
                } else {
                    // "Close" in the close-all-tabs dialog: closes the tabs of the page shown.
                    WebBrowserManageTabActivity.CloseAllTabsDialog dialog = (WebBrowserManageTabActivity.CloseAllTabsDialog) target;
                    WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) dialog.getActivity();
                    if (activity != null) {
                        TabController tabs = activity.tabManager;
                        if (activity.viewPager.getCurrentItem() == 0) {
                            tabs.closeAllTabs(false);
                        } else {
                            tabs.clearIncognitoTabs();
                        }
                        dialog.dismissSafely(activity);
                    }
                }
                break;
            }
        }
    }
}
