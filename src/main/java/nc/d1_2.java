package nc;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.google.android.material.tabs.TabLayout;

import app.core3.Logger2;
import app.consent.PlayRequestCallback;
import contract.DisguiseLockView;
import app.function.ThrowingConsumer;

import io.bidmachine.Executable;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import app.lock2.AppLockPreferences;
import app.base.presenter.BasePresenter;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/** Shared callback; {@link #a} picks the behaviour of {@link #invoke}. */
public final class d1_2 implements com.google.android.exoplayer2.util.ListenerSet.Event, LazyValue, Executable, PlayRequestCallback,
        com.google.android.material.tabs.d_2.b_2, ThrowingConsumer {
    /**
     * Only invoke reads a. Every other method casts b to one fixed type, so b must match the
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
        Logger2 logger = BrowserMainActivity.LOG;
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
        Logger2 logger = DisguiseLockPresenter.logger;
        DisguiseLockView view = (DisguiseLockView) presenter.view;
        // If the view is already detached (null), nothing happens.
        if (view != null) {
            // When this check on apps is false, the init flag is written and disguise is enabled.
            // Otherwise the view gets only the not-enabled callback with the same list.
            if (!(apps == null || apps.isEmpty())) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", 0);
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
                view.onDisguiseEnabled(apps);
            } else {
                view.onDisguiseNotEnabled(apps);
            }
        }
    }

    @Override
    public final void execute(Object o) {
        io.bidmachine.ads.networks.adaptiverendering.d_2.a((PrivacySheetParams) b, (Context) o);
    }

    @Override
    public final Object get() {
        return io.bidmachine.c_2.d_2.a((io.bidmachine.c_2) b);
    }

    @Override
    public final void h(TabLayout.g_2 tab, int position) {
        CysaRelActivity.CysaRelPagerAdapter adapter = (CysaRelActivity.CysaRelPagerAdapter) b;
        int ignoredCode = CysaRelActivity.AD_CLOSE_CODE;
        Context context = adapter.appContext;
        // Tab 0 is labelled "today". Every other position is labelled "this year".
        tab.b(position == 0 ? context.getString(R.string.today) : context.getString(R.string.this_year));
    }

    @Override
    public final void invoke(Object o) {
        // Any kind other than 0 makes invoke do nothing.
        if (a == 0) {
            oe.u_2 value = (oe.u_2) b;
            ((o2_2.c_2) o).a(value);
        }
    }
}
