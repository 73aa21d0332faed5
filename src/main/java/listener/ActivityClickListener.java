package listener;

import android.view.View;

import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;

/**
 * Click handler shared by several screens; action picks the case.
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
                // AppInitEngineActivity's Start is the first commit's app.ui.listeners2 step (the
                // I_InitEngine interstitial, then the browser).
                new app.ui.listeners2.ActivityClickListener((AppInitEngineActivity) target, 0).onClick(view);
                break;
            }
            case 5:
            default: {
                SuggestOneSaleActivity activity = (SuggestOneSaleActivity) target;
                // Without a loaded offer the general upgrade screen takes over.
                if (activity.mCurrentProduct == null) {
                    AppLicenseUpgradeActivity.start(activity, activity.getPurchaseScene());
                    activity.finish();
                } else {
                    activity.presenterDelegate.getPresenter().purchase(activity.mCurrentProduct);
                }
                break;
            }
        }
    }
}
