package nc;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.consent.PlayRequestCallback;
import contract.DisguiseLockView;
import app.function.ThrowingConsumer;

import io.bidmachine.Executable;
import io.bidmachine.rendering.model.PrivacySheetParams;

import java.util.List;

import app.lock2.AppLockPreferences;
import app.base.presenter.BasePresenter;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/** Shared callback; each method casts {@link #b} to the type its interface serves. */
// ExoPlayer's listener event (kind 0) and BidMachine's lazy value are the libraries' own and no app code builds this class for them.
public final class d1_2 implements Executable, PlayRequestCallback, TabLayoutMediator.TabConfigurationStrategy, ThrowingConsumer {
    /**
     * Nothing reads a any more. Every method casts b to one fixed type, so b must match the
     * callback actually used, or a ClassCastException follows.
     */
    public final int a;
    public final Object b;

    public d1_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onComplete() {
        // b must be a BrowserMainActivity here.
        BrowserMainActivity activity = (BrowserMainActivity) b;
        BrowserMainActivity.LOG.debug("After handle ads ump");
        AnalyticsTracker.getInstance().notifySessionEnd();
        AdsManager.getInstance();
        // The activity is set as the held activity before loading starts.
        AdsManager.setHeldActivity(activity);
        AdsManager.getInstance().startLoading();
    }

    @Override
    public final void accept(Object o) {
        BasePresenter presenter = (DisguiseLockPresenter) b;
        List apps = (List) o;
        DisguiseLockView view = (DisguiseLockView) presenter.view;
        // If the view is already detached (null), nothing happens.
        if (view != null) {
            // When this check on apps is false, the init flag is written and disguise is enabled.
            // Otherwise the view is only shown the list.
            if (!(apps == null || apps.isEmpty())) {
                SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                if (preferences == null) {
                    editor = null;
                } else {
                    editor = preferences.edit();
                }
                if (editor != null) {
                    editor.putBoolean("is_disguise_lock_inited", true);
                    // apply writes to disk asynchronously and does not report failure.
                    editor.apply();
                }
                AppLockPreferences.getInstance(view.getContext()).setDisguiseEnabled(true);
                // Now on: the screen's switch shows it, over the list.
                view.refreshDisguiseApps(apps);
            } else {
                view.showDisguiseApps(apps);
            }
        }
    }

    @Override
    public final void execute(Object o) {
        io.bidmachine.ads.networks.adaptiverendering.d_2.a((PrivacySheetParams) b, (Context) o);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        CysaRelActivity.CysaRelPagerAdapter adapter = (CysaRelActivity.CysaRelPagerAdapter) b;
        Context context = adapter.appContext;
        // Tab 0 is labelled "today". Every other position is labelled "this year".
        tab.setText(position == 0 ? context.getString(R.string.today) : context.getString(R.string.this_year));
    }
}
