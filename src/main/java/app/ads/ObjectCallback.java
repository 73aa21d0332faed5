package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.ads5.AdRetryHelper;
import app.browser.web.BrowserFragment;
import app.browser.web.DownloadVideoRemindDialogFragment;
import app.browser.web.WebVideoEvents;
import app.function.ThrowingFunction;
import app.ui.click.ThinkItemView;
import ora.lib.cysarel.ui.activity.CysaRelSettingsActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/**
 * One class serves many callback interfaces. Each method casts target to the type it expects, so a
 * mismatched pairing throws ClassCastException. Only onClick reads type (8: browser tab, else Wi-Fi).
 */
public final class ObjectCallback implements AdRetryHelper.RetryCallback, ThinkItemView.OnItemClickListener, ThrowingFunction, View.OnClickListener, TitleBar.ButtonClickListener {
    public final Object target;
    public final int type;

    public ObjectCallback(Object obj, int i10) {
        this.type = i10;
        this.target = obj;
    }

    @Override
    public Object apply(Object value) {
        DisguiseLockPresenter presenter = (DisguiseLockPresenter) this.target;
        Integer count = (Integer) value;

        // A count of zero or less returns an empty list without querying the app lock manager.
        return count.intValue() > 0 ? presenter.appLockManager.loadApps() : new ArrayList();
    }

    @Override
    public void onItemClick(int i10, int i11) {
        CysaRelSettingsActivity activity = (CysaRelSettingsActivity) this.target;
        // Only item id 2 opens the daily report time dialog; other ids are ignored.
        if (i11 == 2) {
            (new CysaRelSettingsActivity.DailyReportTimeDialog()).showDialog(activity, "ChooseDailyReportTimeDialogFragment");
        }
    }

    @Override
    public void onClick(View view) {
        if (this.type == 8) {
            // The browser tab's video button: with videos found, the download list; else the tip
            // on how to make a page's video detectable.
            BrowserFragment fragment = (BrowserFragment) this.target;
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || fragment.floatingButtonLayout == null) {
                return;
            }
            String url = fragment.getCurrentUrlWithoutFragment();
            if (fragment.floatingButtonLayout.getVideoCount() > 0) {
                BrowserFragment.logger.debug("Videos found on " + url);
                WebVideoEvents.newInstance(url).show(activity.getSupportFragmentManager(), "WebVideoEvents");
                return;
            }
            DownloadVideoRemindDialogFragment dialog = new DownloadVideoRemindDialogFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            dialog.setArguments(args);
            dialog.showDialog(activity, "DownloadVideoRemindDialogFragment");
            return;
        }
        WifiSecurityMainActivity activity = (WifiSecurityMainActivity) this.target;
        activity.startActivity(new Intent(activity, WifiSecurityWhiteListActivity.class));
    }

    // The Crashlytics analytics hook-up (onProviderAvailable), the transport event store (execute),
    // BidMachine's lazy values (get) and the MRAID view's command (execute(Object)) were SDK
    // internals that no app code builds this class for; they are gone.

    /**
     * Goes to doLoadAd rather than loadAd, so the retry count is kept.
     */
    @Override
    public void onRetry() {
        ((RewardedInterstitialLoadCallback) this.target).provider.doLoadAd();
    }
}
