/*
 * Shows recent app launches and screen time on two tabbed pages, but only when usage access is
 * held; otherwise only a grant panel is visible. onCreate builds the title bar, the pager and its
 * tabs, then records the entry time on a fresh start. When request 273 returns with access
 * granted, onActivityResult swaps the panels and asks the presenter to reload. finish tries an
 * interstitial only when access is held, and it closes the screen whether or not the ad shows.
 */
package ora.lib.recentapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads3.ActionClickListener;

import admodel.AdType;

import app.ads5.AnalyticsScreen;

import app.base.BaseActivity;

import mvp.PresenterBinding;

import browser.web.file.ora.R;

import app.ui.handlers.DispatchingCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.contract.ActivityContextView;
import app.ui.contract.CleanupView;

import app.interstitial.InterstitialAds;

import java.util.Arrays;
import java.util.List;

import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

import listing.ListViewBinding;

import pages.PagerSwitcher;
import pages.RecentAppPagerAdapter;

import app.util.AllFilesAccessHelper;
import com.velvotra.core.AdsManager;

@PresenterBinding(RecentAppMainPresenter.class)
public class RecentAppMainActivity extends BaseActivity<CleanupView> implements ActivityContextView, AnalyticsScreen {

    /**
     * Both views follow the same access check, so exactly one of the grant panel and the content
     * is visible.
     */
    public final void refreshContentVisibility() {
        boolean hasAllFilesAccess = AllFilesAccessHelper.hasUsageAccess(this);
        findViewById(R.id.v_grant_usage).setVisibility(hasAllFilesAccess ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_content).setVisibility(hasAllFilesAccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void finish() {
        // Without usage access the activity closes at once and no interstitial is tried.
        if (!AllFilesAccessHelper.hasUsageAccess(this)) {
            finishActivity();
            return;
        }
        // Both callbacks call finishActivity, so the screen closes whether the ad shows or fails.
        InterstitialAds.showInterstitial(this, "I_TR_RecentApps", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 273 is handled here, and only if access is now held; a denial leaves
        // the grant panel showing.
        if (requestCode == 273 && AllFilesAccessHelper.hasUsageAccess(this)) {
            refreshContentVisibility();
            // The pages loaded empty lists without access: both load again.
            RecentAppMainPresenter presenter = (RecentAppMainPresenter) presenterHolder.getPresenter();
            // refresh reloads using the launch range, and dismiss reloads using the screen-time
            // range.
            presenter.refresh();
            presenter.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_app_main);
        // This uses the same placement name that finish later passes to showInterstitial.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TR_RecentApps");

        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_recent_apps);
        configure.k(R.drawable.th_ic_vector_arrow_back, new app.player.floating.ActionClickListener(this, 4));
        configure.b();

        findViewById(R.id.btn_grant).setOnClickListener(new ActionClickListener(this, 7));

        ViewPager2 viewPager2 = findViewById(R.id.vp_content);

        // The list order is the tab order: index 0 is launches and index 1 is screen time. The
        // same list feeds both the adapter and the tab callback, so each tab title matches its
        // page.
        List<Pair<Integer, Fragment>> infos = Arrays.asList(
                new Pair<>(R.string.title_launches, new PagerSwitcher()),
                new Pair<>(R.string.title_screen_time, new ListViewBinding())
        );

        viewPager2.setAdapter(new RecentAppPagerAdapter(this, infos));


        // The third argument turns on auto-refresh, so the tabs are rebuilt when the adapter's
        // data changes.
        new TabLayoutMediator((TabLayout) findViewById(R.id.tl_tabs), viewPager2, true,
                new DispatchingCallback(infos, 6)).attach();

        // This runs after the layout is set, so the first frame already shows the correct panel.
        refreshContentVisibility();

        // The time is stored only on a fresh start; recreation from saved state, such as rotation,
        // keeps the earlier "last_entered_time".
        if (savedInstanceState == null) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("recent_app", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putLong("last_entered_time", currentTimeMillis);
                edit.apply();
            }
        }
    }
}
