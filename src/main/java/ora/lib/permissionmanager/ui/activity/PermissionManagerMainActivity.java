/*
 * Hosts the permission manager's three pages (apps, sensitive permissions and special access) in a
 * ViewPager2 with a MagicIndicator tab strip above it. The page change callback passes the pager's
 * scroll events on to the indicator and rebuilds the title bar: a search action on the apps page,
 * and no actions with View mode on the other pages. Search queries reach the apps list through
 * applySearchFilter, which finds the live AppsFragment and filters its adapter. Back leaves Search
 * mode first and otherwise calls finish, which waits on an interstitial. A fresh creation records
 * an entry flag and a timestamp in the "permission_manager" preferences.
 */
package ora.lib.permissionmanager.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import admodel.AdType;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.click.TitleClickAdapter;
import java.util.List;
import app.core3.Logger2;
import app.interstitial.InterstitialAds;
import app.permission.fragment.AppsFragment;
import app.permission.fragment.SensitivePermissionsFragment;
import app.permission.fragment.SpecialAccessFragment;
import app.permission.listener.AppSearchListener;
import app.title.TitleAction;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import com.velvotra.core.AdsManager;

public class PermissionManagerMainActivity extends BaseActivity<PermissionManagerAppPresenter> implements AnalyticsScreen {

    public static final Logger2 LOG = new Logger2("PermissionManagerMainActivity");
    /**
     * PermissionManagerTabAdapter.getCount reads this field, so it has to be assigned before the
     * navigator asks the tab adapter for its count.
     */
    public MainPagerAdapter pagerAdapter;
    public TitleBar titleBar;
    public ViewPager2 viewPager;
    public MagicIndicator magicIndicator;

    /**
     * In View mode the search text and the list filter are both cleared with a null query. Search
     * mode only logs. Any other mode closes the screen through finish.
     */
    public final TitleBar.d_2 titleBarListener = new TitleBar.d_2() {
        @Override
        public void a(TitleBar.l_2 titleMode) {
            if (titleMode == TitleBar.l_2.View) {
                titleBar.setSearchText(null);
                applySearchFilter(PermissionManagerMainActivity.this, null);
            } else if (titleMode == TitleBar.l_2.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    /**
     * ViewPager2 events are not delivered to MagicIndicator on their own, so all three callbacks
     * pass them on to it by hand.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
            // Search is only offered on the apps page
            if (position == 0) {
                // A fresh item list is built each time the apps page is selected. titleBarListener
                // is assigned only in this branch, so its mode handling is installed only after
                // page 0 has been selected.
                ArrayList<TitleBar.j_2> titleBarItems = new ArrayList<>();
                titleBarItems.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.th_ic_vector_search), new TitleBar.e_2(R.string.search),
                        new TitleAction(PermissionManagerMainActivity.this, 7)));
                TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
                titleBar.f = titleBarItems;
                titleBar.A = new AppSearchListener(PermissionManagerMainActivity.this);
                titleBar.z = new TitleClickAdapter(PermissionManagerMainActivity.this, 4);
                titleBar.B = titleBarListener;
                titleBarConfigure.b();
            } else {
                ArrayList<TitleBar.j_2> titleBarItems = new ArrayList<>();

                TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
                // The empty list removes the search action. The j call with View mode is the same
                // call the back handler uses to leave Search mode.
                titleBar.f = titleBarItems;

                titleBarConfigure.b();

                titleBar.j(TitleBar.l_2.View);
            }
        }
    };

    /**
     * Scans the fragment manager and filters the first AppsFragment it finds. For example, with
     * fragments [AppsFragment, SensitivePermissionsFragment] it stops at index 0. If there is no
     * AppsFragment, for instance because FragmentStateAdapter has removed the apps page, the query
     * is dropped.
     */
    public static void applySearchFilter(PermissionManagerMainActivity activity, String query) {
        // The adapter's pages are the fragments it added to the activity's manager.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        int pageCount = pages.size();

        AppsFragment all_fragment = null;
        for (int page = 0; page < pageCount; page++) {
            Fragment fragment = pages.get(page);
            if (fragment instanceof AppsFragment) {
                all_fragment = (AppsFragment) fragment;
                break;
            }
        }
        if (all_fragment != null) {
            // android.widget.Filter.filter does its work asynchronously and publishes the results
            // later, so the list changes after this method has returned.
            all_fragment.appList.appAdapter.getFilter().filter(query);
        }
    }

    /**
     * Same pattern as the per-app screen: super.finish is not called, and finishActivity runs from
     * both the shown and the failed-to-show callbacks.
     */
    @Override
    public void finish() {
        InterstitialAds.loadInterstitial(this, "I_PermissionManager", new InterstitialAds.InterstitialCallback() {
            private void onDismiss() {
                finishActivity();
            }

            @Override
            public void onShowed() {
                onDismiss();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                onDismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager_main);

        // This placement name has to match the one loaded in finish.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_PermissionManager");

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.h(getString(R.string.title_permission_manager));
        titleBarConfigure.k(R.drawable.th_ic_vector_arrow_back, view -> finish());
        titleBarConfigure.b();

        viewPager = findViewById(R.id.vp_content);

        // The adapter is created before PermissionManagerTabAdapter, whose getCount reads it
        // through the pagerAdapter field.
        pagerAdapter = new MainPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // Registered here and unregistered in onDestroy, so the callback does not keep the
        // indicator or title bar alive after destruction.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // The order of the titles must follow the positions in MainPagerAdapter.createFragment:
        // apps, sensitive permissions, then special access.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.apps));
        titles.add(getString(R.string.title_sensitive_permissions));
        titles.add(getString(R.string.text_permission_manager_special_access));

        magicIndicator = findViewById(R.id.tl_tabs);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each tab takes the width of its title view, and getTitleView gives
        // each one at least a third of the screen.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new PermissionManagerTabAdapter(this, titles));

        magicIndicator.setNavigator(commonNavigator);

        // The callback is tied to this activity's lifecycle and is always enabled, so Back is
        // always handled here and not by the default behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (titleBar.getTitleMode() == TitleBar.l_2.Search) {
                    titleBar.j(TitleBar.l_2.View);
                } else {
                    finish();
                }
            }
        });

        // Skipped when the activity is recreated from saved state, for example after rotation, so
        // only a real entry updates the flag and the time.
        if (savedInstanceState == null) {
            SharedPreferences enteredPrefs = getSharedPreferences("permission_manager", Context.MODE_PRIVATE);
            SharedPreferences.Editor enteredEditor = (enteredPrefs != null ? enteredPrefs.edit() : null);
            if (enteredEditor != null) {
                enteredEditor.putBoolean("has_entered_permission_manager", true);
                enteredEditor.apply();
            }

            // Wall-clock milliseconds since the epoch, stored under a second key in the same
            // preferences file.
            long now = System.currentTimeMillis();
            SharedPreferences prefs = getSharedPreferences("permission_manager", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = (prefs != null ? prefs.edit() : null);
            if (editor != null) {
                editor.putLong("permission_manager_last_entry_time", now);
                editor.apply();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, while viewPager is still the pager the callback was
        // added to.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }

    /**
     * createFragment maps positions 0, 1 and 2 to the three pages, and any other position falls
     * back to AppsFragment. getItemCount fixes the count at 3, which also sets the number of tabs.
     */
    public static final class MainPagerAdapter extends FragmentStateAdapter {

        public MainPagerAdapter(FragmentActivity fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0: {
                    return new AppsFragment();
                }
                case 1: {
                    return new SensitivePermissionsFragment();
                }
                case 2: {
                    return new SpecialAccessFragment();
                }
                default: {
                    return new AppsFragment();
                }
            }
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
