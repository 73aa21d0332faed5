package app.media3;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

import upgrade.UpgradePresenter;

/**
 * Two screens' callbacks: the upgrade screen's "restore purchased" title button, and the browser's
 * return from the history screen.
 */
public final class CallbackAdapter2 implements TitleBar.ButtonClickListener, ActivityResultCallback<ActivityResult> {
    public final Object target;

    public CallbackAdapter2(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Looks the licence up again, as the user asked for it (errors are shown).
        ((UpgradePresenter) ((AppLicenseUpgradeActivity) target).presenterDelegate.getPresenter()).refreshLicense(true);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A history entry may have changed the current tab's url: the tabs are shown again, as
        // after the url editor (RecycleBinCallback).
        WebBrowserActivity activity = (WebBrowserActivity) target;
        activity.presenterDelegate.getPresenter().onError(null);
    }
}
