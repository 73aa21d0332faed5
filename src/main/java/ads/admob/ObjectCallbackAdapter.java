package ads.admob;

import app.ads5.AdRetryHelper;
import app.device.ServiceStarter;
import app.player.RemotePlayerPresenter;
import app.ui6.MarketFallbackCallback;
import app.ui6.UpdateCallback;
import app.ui6.UpdateController;
import app.uiutil.MarketLauncher;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.appupdate.UpdateByGPController;
import java.util.List;
import castcore.PositionListener;
import app.news.NewsCategory;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import permission.PermissionRequester;
import contract.WifiSecurityMainView;

// Forwards callbacks of several listener types to the wrapped target object.
public final class ObjectCallbackAdapter implements ServiceStarter.StartCallback, PermissionRequester.PermissionRequestCallback, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, PositionListener, OnFailureListener, AdRetryHelper.RetryCallback {
    /**
     * The adapter holds one untyped target, and each callback casts it to the type that callback
     * expects. An instance therefore only works through the interface it was built for, and a
     * mismatched target fails with ClassCastException at call time.
     */
    public final Object target;
    
    public ObjectCallbackAdapter(Object targetObj) {
        this.target = targetObj;
    }
    
    // apply (AppLovin ad internals) and get (BidMachine GAM ad) were SDK internals that no app code
    // creates.

    @Override public void onResult(boolean success) {
        // A null target is tolerated here, and the result is then dropped.
        ServiceStarter.StartCallback callback = (ServiceStarter.StartCallback) this.target;
        if (callback != null) {
            callback.onResult(success);
        }
    }
    
    /**
     * This is the retry callback of the app open provider. It calls doLoadAd, which keeps the
     * retry count, rather than loadAd, which resets it.
     */
    @Override public void onRetry() {
        ((AdmobAppOpenAdProvider.RetryLoader) target).provider.doLoadAd();
    }

    @Override
    public void onPermissionResult(boolean productActive) {
        WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) target;
        WifiSecurityMainView view = presenter.view;
        // The presenter may have no view attached, and the result is then dropped.
        // A grant re-runs the connection check, which can now read the network's name.
        if (view != null) {
            if (productActive) {
                presenter.onStartHook();
            } else {
                view.showLocationNotAvailable();
            }
        }
    }

    @Override
    public void onResult(Object value) {
        RemotePlayerPresenter presenter = (RemotePlayerPresenter) target;
        Long position = (Long) value;
        presenter.position = position;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tabtab, int i) {
        // The index i must be valid for the list, and the tab text is that category's label.
        List<NewsCategory> tabItems = (List) target;
        tabtab.setText(tabItems.get(i).displayName);
    }

    @Override
    public void onFailure(Exception exc) {
        UpdateCallback updateCallback = (UpdateCallback) target;
        UpdateByGPController.LOG.error("Failed to request update", exc);
        // Without a callback the failure is only logged and no market page is opened.
        if (updateCallback != null) {
            // Every UpdateCallback passed here is assumed to be a MarketFallbackCallback.
            MarketFallbackCallback fallbackCallback = (MarketFallbackCallback) updateCallback;
            UpdateController.LOG.debug("Update by GP unavailable, just go to the market");
            MarketLauncher.launchMarket(fallbackCallback.updateListener, fallbackCallback.manager.appInfo.getPackageName(), "self", "update");
        }
    }
}
