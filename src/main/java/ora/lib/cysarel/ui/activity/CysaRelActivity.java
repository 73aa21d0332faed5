/*
 * Hosts the app diary screen: a title bar with a settings action, a two-tab pager of today and
 * yearly usage fragments, a grant prompt and an exact-alarm banner. onCreate wires the views once
 * and records the first entry in the "app_diary" preferences. onStart refreshes what is visible
 * each time the screen returns, based on the access check in AllFilesAccessHelper and, on Android
 * 12 and later, the AlarmManager exact-alarm permission. When access is granted, finish waits for
 * an interstitial attempt under the "I_CysaRel" placement before it actually closes.
 */
package ora.lib.cysarel.ui.activity;

import app.ui.ViewActionClickListener;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import browser.web.file.ora.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.interstitial.InterstitialAds;
import app.dialog.BaseDialogFragment;
import app.util.AllFilesAccessHelper;
import alarm.ExactAlarmHelper;
import app.core3.Logger2;
import app.usage.TodayAppUsageFragment;
import app.usage.YearlyAppUsageFragment;
import app.dialog2.ConfirmDialogClickListener;
import admodel.AdType;

import java.util.ArrayList;
import com.velvotra.core.AdsManager;

public class CysaRelActivity extends BaseActivity<PresenterLifecycle> {

    public static final int AD_CLOSE_CODE = 0;

    public TitleBar.j_2 settingsItem;
    public View grantUsageView;
    public View exactAlarmBanner;
    public TitleBar titleBar;
    /**
     * Starts true so the exact-alarm dialog appears at most once per activity instance; onStart
     * clears it after showing, and since it is not saved in the state bundle a recreated activity
     * can show the dialog again.
     */
    public boolean exactAlarmDialogShown = true;

    @Override
    public final void finish() {
        // Without access the screen closes at once with no ad attempt.
        if (!AllFilesAccessHelper.isGranted(this)) {
            finishActivity();
            return;
        }
        // Both callbacks end in finishActivity, so the screen closes whether the ad is shown or
        // fails to show.
        InterstitialAds.loadInterstitial(this, "I_CysaRel", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                int code = AD_CLOSE_CODE;
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                int code = AD_CLOSE_CODE;
                finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary);

        // Uses the same "I_CysaRel" placement that finish loads.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_CysaRel");

        // Single-entry action list handed to the title bar; the item is also kept in settingsItem
        // so onStart can update it later.
        ArrayList<TitleBar.j_2> items = new ArrayList<>();
        TitleBar.b_2 icon = new TitleBar.b_2(
                R.drawable.ic_vector_notification_clean_setting);
        TitleBar.e_2 name = new TitleBar.e_2(R.string.settings);
        settingsItem = new TitleBar.j_2(icon, name, new androidx.core.app.c_2(this, 6));
        items.add(settingsItem);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 c = titleBar.getConfigure();
        c.g(R.string.title_app_diary);
        c.k(R.drawable.th_ic_vector_arrow_back,
                new ViewActionClickListener(this, 3));
        titleBar.f = items;
        c.b();

        ViewPager2 viewPager = findViewById(R.id.vp_content);
        // With a limit of 2 and only two pages, both fragments stay alive while swiping between
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        CysaRelPagerAdapter pagerAdapter = new CysaRelPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        new TabLayoutMediator(tabLayout, viewPager, true,
                (tab, position) -> tab.setText(position == 0 ? R.string.today : R.string.this_year)).attach();

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button grantBtn = grantUsageView.findViewById(R.id.btn_grant);
        grantBtn.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 6));

        exactAlarmBanner = findViewById(R.id.rl_exact_alarm_banner);
        exactAlarmBanner.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 4));

        // A null bundle means a fresh launch, so the flag is written on first entry and not again
        // after rotation or recreation.
        if (savedInstanceState == null) {
            // Mark entered app diary
            SharedPreferences prefs =
                    getSharedPreferences("app_diary", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =
                    (prefs == null) ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_app_diary", true);
                editor.apply();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every return to the screen, so granting access elsewhere and coming back hides
        // the prompt without recreating the activity.
        if (AllFilesAccessHelper.isGranted(this)) {
            grantUsageView.setVisibility(android.view.View.GONE);
            settingsItem.g = true;

            // canScheduleExactAlarms exists from API 31 (S); earlier versions need no runtime
            // grant for exact alarms, so the banner stays hidden there.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                Logger2 alarmLog = ExactAlarmHelper.LOG;
                // When exact alarms are denied, the banner is shown on every start, while the
                // dialog is shown only the first time.
                if (!((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                    exactAlarmBanner.setVisibility(android.view.View.VISIBLE);
                    if (exactAlarmDialogShown) {
                        ExactAlarmPermissionDialog dialog = new ExactAlarmPermissionDialog();
                        // Not cancelable, so back or an outside tap does not dismiss it; the user
                        // has to press one of its buttons.
                        dialog.setCancelable(false);
                        dialog.showDialog(this, "AskForExactAlarmDialogFragment");
                        exactAlarmDialogShown = false;
                    }
                } else {
                    exactAlarmBanner.setVisibility(android.view.View.GONE);
                }
            } else {
                exactAlarmBanner.setVisibility(android.view.View.GONE);
            }
        } else {
            grantUsageView.setVisibility(android.view.View.VISIBLE);
            settingsItem.g = false;
        }
        titleBar.f();
    }

    /**
     * Dialog asking for the exact-alarm permission, shown from onStart with the tag
     * "AskForExactAlarmDialogFragment"; the grant button gets a ConfirmDialogClickListener built
     * with this fragment and code 0.
     */
    public static class ExactAlarmPermissionDialog
            extends BaseDialogFragment.ActionTarget<CysaRelActivity> {

        public static final int DEFAULT_CODE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            int code = DEFAULT_CODE;
            BaseDialogFragment.DialogBuilder builder =
                    new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_exact_alarm_permission);
            builder.message = getString(R.string.dialog_msg_exact_alarm_permission);
            builder.setNegativeButton(R.string.not_now, null);
            builder.setPositiveButton(R.string.grant,
                    new ConfirmDialogClickListener(this, code), true);
            return builder.create();
        }
    }

    /**
     * Supplies exactly two pages: position 0 is the today fragment and every other position is the
     * yearly one, with a new fragment made on each createFragment call.
     */
    public static final class CysaRelPagerAdapter extends FragmentStateAdapter {

        public final Context appContext;

        public CysaRelPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            appContext = fragmentActivity.getApplicationContext();
        }

        @Override
        public final Fragment createFragment(int position) {
            if (position == 0) {
                return new TodayAppUsageFragment();
            }
            return new YearlyAppUsageFragment();
        }

        @Override
        public final int getItemCount() {
            return 2;
        }
    }
}
