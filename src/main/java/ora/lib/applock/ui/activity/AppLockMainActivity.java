/*
 * Main app lock screen: a secure window with a settings button in the title bar and two tabs, the
 * app list and advanced features. Back presses first leave search mode and only then close the
 * screen. Each onStart runs a chain of permission checks. If usage access is missing, a
 * usage-access dialog is shown. If overlay drawing is allowed, the toolbar notification is started
 * when its switch is off, and a dialog confirms it. Otherwise a float-window guide appears once
 * per activity instance, and on later starts a task is posted after one second. The "app_lock"
 * preferences record whether the usage guide has been seen, and that decides whether its dialog
 * offers "Not now".
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.listener2.MultiActionClickListener;
import app.ads5.AnalyticsScreen;
import app.billing.MultiCallback;
import app.device.ServiceStarter;
import app.dialog.BaseDialogFragment;
import app.applock.ui2.AppLockAdvancedFragment;
import app.applock.ui2.AppLockAppListFragment;
import app.ui.listeners.AntivirusDialogOptionListener;
import app.ui.listeners.AppBackupDialogListener;
import app.ui.listeners.DialogActionClickListener;
import app.core3.Logger2;
import app.util.AllFilesAccessHelper;
import app.base.presenter.PresenterLifecycle;
import toolbar.ToolbarSwitchState;
import toolbar.ToolbarNotificationHelper;
import uiutil.NegativeClickListener;

import browser.web.file.ora.R;

import com.applovin.adview.c_2;
import com.applovin.impl.pb_2;
import com.applovin.impl.qb_2;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import ora.lib.application.ApplicationDelegateManager;

public class AppLockMainActivity extends BaseLockActivity<PresenterLifecycle> implements AnalyticsScreen {
    public static final int DEFAULT_TAB = 0;
    /**
     * Main-looper handler for the delayed task in onStart. onDestroy clears it, so nothing queued
     * runs after the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TitleBar titleBar;
    /**
     * True until the first float-window guide attempt. It lives in the instance only and is not
     * saved, so a newly created activity starts with it true again.
     */
    public boolean shouldShowFloatWindowGuide = true;

    static {
        String tag = Logger2.DEFAULT_TAG;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_applock_main);

        List<TitleBar.j_2> titleBarButtons = new ArrayList<>();
        // One title bar button, settings, whose click goes to MultiCallback built with this
        // activity and 3.
        titleBarButtons.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_title_setting), new TitleBar.e_2(R.string.settings), new MultiCallback(this, 3)));


        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        titleBar.f = titleBarButtons;
        configure.k(R.drawable.th_ic_vector_arrow_back, new pb_2(this, 5));
        configure.b();


        ViewPager vpContent = findViewById(R.id.vp_content);
        // A limit of 3 is larger than the two pages, so both fragments stay alive while the user
        // switches tabs.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setAdapter(new AppLockPagerAdapter(getSupportFragmentManager()));

        TabLayout tlTabs = findViewById(R.id.tl_tabs);
        // The tab labels come from the pager adapter's getPageTitle.
        tlTabs.setupWithViewPager(vpContent);


        // Enabled from the start. In search mode, back only returns the title bar to View mode;
        // otherwise it finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (titleBar.getTitleMode() == TitleBar.l_2.Search) {
                    titleBar.j(TitleBar.l_2.View);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, including the delayed c_2 task
        // from onStart.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Removes any usage-access dialog left from an earlier start, so that after access is
        // granted it no longer shows, and so that a new one is not stacked on top.
        dismissDialogSafely("GrantUsageAccessDialogFragment");

        // Usage access is checked first; overlay permission only matters once usage access exists.
        if (!AllFilesAccessHelper.hasUsageAccess(this)) {
            SharedPreferences appLockSharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // Example: on a first run the flag is false, so the dialog has no "Not now" button.
            // The dialog's onStart then stores true, so on any later start without access the "Not
            // now" button is offered.
            boolean hasShownGuide = appLockSharedPreferences == null ? false : appLockSharedPreferences.getBoolean("has_shown_usage_access_guide", false);
            UsageAccessDialogFragment fragment = new UsageAccessDialogFragment();
            // Not cancelable, so the dialog can only be closed through its buttons, not by back or
            // a tap outside.
            fragment.setCancelable(false);
            Bundle args = new Bundle();
            args.putBoolean("show_negative_button", hasShownGuide);
            fragment.setArguments(args);
            fragment.showSafely(this, "GrantUsageAccessDialogFragment");
        } else if (AllFilesAccessHelper.canDrawOverlays(this)) {

            // The toolbar is started, and the confirmation dialog shown, only while the toolbar
            // switch reads as off.
            if (!ToolbarSwitchState.isEnabled(this)) {

                ToolbarNotificationHelper.getInstance(this).start();
                // Sets the starter's residentServiceClass to the toolbar entry of the
                // application's config.
                ServiceStarter.getInstance(this).residentServiceClass = ApplicationDelegateManager.instance.appConfig.toolbarConfig;
                ToolbarStartedDialogFragment toolbarStartedDialogFragment = new ToolbarStartedDialogFragment();
                toolbarStartedDialogFragment.setCancelable(false);
                toolbarStartedDialogFragment.showSafely(this, "ToolbarStartedDialogFragment");
            }
        } else if (shouldShowFloatWindowGuide) {
            dismissDialogSafely("GrantFloatWindowDialogFragment");
            // The guide is shown only when overlays are still not allowed and no fragment with
            // this tag remains in the fragment manager.
            if (!AllFilesAccessHelper.canDrawOverlays(this) && getSupportFragmentManager().findFragmentByTag("GrantFloatWindowDialogFragment") == null) {
                new FloatWindowDialogFragment().showSafely(this, "GrantFloatWindowDialogFragment");
            }
            // Cleared whether or not the dialog appeared, so each activity instance tries the
            // guide at most once and later starts take the delayed branch.
            shouldShowFloatWindowGuide = false;
        } else {
            // Runs c_2 with this activity and 8 after 1000 ms, unless onDestroy removes it first.
            handler.postDelayed(new c_2(this, 8), 1000);
        }
    }

    /**
     * Dialog asking the user to grant usage access. It always has an OK button; the "Not now"
     * button appears only when the show_negative_button argument is true.
     */
    public static class UsageAccessDialogFragment extends BaseDialogFragment.ActionTarget<AppLockMainActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // Defaults to true if the argument is missing. The activity always sets it from the
            // stored guide flag.
            boolean showNegativeButton = getArguments().getBoolean("show_negative_button", true);
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.setTitle(R.string.dialog_title_applock_grant_usage_access);
            dialogBuilder.setMessage(R.string.dialog_msg_applock_grant_usage_access);
            dialogBuilder.setPositiveButton(R.string.ok, new AntivirusDialogOptionListener(this, 1), true);
            if (showNegativeButton) {
                dialogBuilder.setNegativeButton(R.string.not_now, new DialogActionClickListener(this, 1));
            }
            return dialogBuilder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.icon_weak));
            }
            // Each time the dialog starts, it records that the usage guide has been shown; this is
            // what enables "Not now" on later starts.
            SharedPreferences appLockSharedPreferences = getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = appLockSharedPreferences == null ? null : appLockSharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("has_shown_usage_access_guide", true);
                // apply() updates the in-memory preferences right away and writes to disk in the
                // background.
                edit.apply();
            }
        }
    }

    /**
     * Float-window permission guide built from a custom tip layout with the dialog title hidden.
     * It has a close icon, a yellow header, a "Not now" button and a "Continue" button, each with
     * its own listener.
     */
    public static class FloatWindowDialogFragment extends BaseDialogFragment.ActionTarget<AppLockMainActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            View inflate = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            inflate.findViewById(R.id.iv_close).setOnClickListener(new qb_2(this, 5));
            ((ImageView) inflate.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_attention_permission);
            ((ImageView) inflate.findViewById(R.id.iv_top_bg)).setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.attention_yellow)));
            ((TextView) inflate.findViewById(R.id.tv_desc)).setText(R.string.dialog_msg_applock_grant_permission);
            Button button = (Button) inflate.findViewById(R.id.btn_negative);
            button.setText(R.string.not_now);
            button.setOnClickListener(new NegativeClickListener(this, 3));
            Button button2 = (Button) inflate.findViewById(R.id.btn_positive);
            button2.setText(R.string.th_continue);
            button2.setOnClickListener(new MultiActionClickListener(this, 3));
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.titleVisibility = View.GONE;
            dialogBuilder.customView = inflate;
            return dialogBuilder.create();
        }
    }

    /**
     * Single-button dialog telling the user the toolbar was started from app lock. OK goes to
     * AppBackupDialogListener.
     */
    public static class ToolbarStartedDialogFragment extends BaseDialogFragment.ActionTarget<AppLockMainActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());
            dialogBuilder.setTitle(R.string.dialog_title_toolbar_started_in_applock);
            dialogBuilder.setMessage(R.string.dialog_content_toolbar_started_in_applock);
            dialogBuilder.setPositiveButton(R.string.ok, new AppBackupDialogListener(this, 1), true);
            return dialogBuilder.create();
        }
    }

    /**
     * Pager adapter with exactly two fixed pages.
     */
    public final class AppLockPagerAdapter extends FragmentPagerAdapter {
        public AppLockPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            Context context = AppLockMainActivity.this;
            // Only positions 0 and 1 have titles; any other position returns null, which getCount
            // of 2 never requests.
            if (position == 0) {
                return context.getString(R.string.app);
            }
            if (position == 1) {
                return context.getString(R.string.advanced);
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the fragment manager already holds for this
            // position, so after a restore this may be the earlier instance rather than a new one
            // from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                AppLockAppListFragment appLockAppListFragment = (AppLockAppListFragment) fragment;
            }
            return fragment;
        }

        /** Page 0 lists the apps to lock, page 1 the advanced features; titles as in getPageTitle. */
        @Override
        public final Fragment getItem(int position) {
            // Any position other than 0 gets the advanced fragment; with two pages, that is only
            // position 1.
            return position == 0 ? new AppLockAppListFragment() : new AppLockAdvancedFragment();
        }

        @Override
        public final int getCount() {
            // Must match the pages getItem and getPageTitle handle.
            return 2;
        }
    }
}
