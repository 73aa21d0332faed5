package app.ads;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.BidMachine;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.Executable;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ads5.AdRetryHelper;
import analyticsapi.AnalyticsBridge;
import analyticsapi.ListenerHandle;
import analyticsevents.BlockingEventLogger;
import analyticsevents.BreadcrumbReceiver;
import analyticsevents.OriginEventLogger;
import breadcrumbs.BreadcrumbHandler;
import crashanalytics.AnalyticsEventListener;
import crashanalytics.AnalyticsProxy;
import crashlog.CrashLogger;
import app.function.ThrowingFunction;
import inject.DeferredSource;
import inject.ValueProvider;
import app.ui.click.ThinkItemView;
import ora.lib.cysarel.ui.activity.CysaRelSettingsActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.oblebex.ui.view.MovableFloatingActionButtonLayout;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import syncguard.SyncGuard;
import transportdb.AppWallProviderDb;

/**
 * One class serves many callback interfaces. Each method casts target to the type it expects, so a
 * mismatched pairing throws ClassCastException. Only get() reads type.
 */
public final class ObjectCallback implements AdRetryHelper.RetryCallback, SyncGuard.GuardedTask, DeferredSource.Handler, LazyValue, Executable, ThinkItemView.OnItemClickListener, ThrowingFunction, MovableFloatingActionButtonLayout.Listener, TitleBar.ButtonClickListener {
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
        WifiSecurityMainActivity activity = (WifiSecurityMainActivity) this.target;
        activity.startActivity(new Intent(activity, WifiSecurityWhiteListActivity.class));
    }

    @Override
    public void onProviderAvailable(ValueProvider provider) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        CrashLogger logger = CrashLogger.INSTANCE;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsBridge bridge = (AnalyticsBridge) provider.get();
        OriginEventLogger originLogger = new OriginEventLogger(bridge);
        AnalyticsEventListener listener = new AnalyticsEventListener();
        // Registration tries the "clx" origin first and falls back to "crash". A null handle means
        // that origin was refused.
        ListenerHandle handle = bridge.registerListener("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", (Throwable) null);
            }

            handle = bridge.registerListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", (Throwable) null);
            }
        }

        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbReceiver receiver = new BreadcrumbReceiver();
            BlockingEventLogger blockingLogger = new BlockingEventLogger(originLogger, TimeUnit.MILLISECONDS);
            // The handler copy and the new receiver and logger are published in one step to any
            // code that also locks the proxy.
            synchronized (proxy) {
                for (BreadcrumbHandler handler : (ArrayList<BreadcrumbHandler>) proxy.breadcrumbHandlers) {
                    receiver.addHandler(handler);
                }
                listener.breadcrumbReceiver = receiver;
                listener.eventLogger = blockingLogger;
                proxy.breadcrumbReceiver = receiver;
                proxy.eventLogger = blockingLogger;
            }
        } else {
            // Both origins were refused, so the proxy keeps its previous receiver and logger.
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", (Throwable) null);
        }
    }

    @Override
    public Object execute() {
        return ((AppWallProviderDb) this.target).getEventStore();
    }

    /**
     * Goes to doLoadAd rather than loadAd, so the retry count is kept.
     */
    @Override
    public void onRetry() {
        ((RewardedInterstitialLoadCallback) this.target).provider.doLoadAd();
    }

    @Override
    public Object get() {
        // Type 3 treats target as a String for BidMachine; any other type treats it as an Anchor.
        if (this.type == 3) {
            return BidMachine.i((String) this.target);
        }
        return io.bidmachine.ads.networks.adaptiverendering.g_2.f((Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) this.target);
    }

    @Override
    public void execute(Object value) {
        MraidAdView.e((MraidAdView) this.target, (String) value);
    }
}
