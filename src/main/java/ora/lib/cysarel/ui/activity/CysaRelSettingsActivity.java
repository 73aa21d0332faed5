/*
 * Shows the daily-report settings as a two-row list built from the "app_diary" preferences. Row 1
 * is a toggle for the report; switching it saves "daily_report_enabled" and starts or cancels the
 * report alarm through CysaRelManager. Row 2 shows the stored "daily_report_time", falling back to
 * "20:00", and its click goes to timeItemClickListener. DailyReportTimeDialog lists six hourly
 * choices and passes the chosen index to its apply listener through a shared one-slot array.
 */
package ora.lib.cysarel.ui.activity;

import app.ads.ObjectCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;


import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.listener.MultiActionClickListener;

import java.util.ArrayList;

import ora.lib.applock.ui.activity.BaseLockActivity;
import app.base.presenter.PresenterLifecycle;
import app.dialog.BaseDialogFragment;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;
import app.dialog2.SettingsDialogClickListener;
import app.dialog2.DailyReportTimeClickListener;
import app.diary.CysaRelHelper;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import cysarel.CysaRelManager;
import com.welvelix.common.ui.thinklist.ToggleListItem;

public class CysaRelSettingsActivity
        extends BaseLockActivity<PresenterLifecycle> {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.settings);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                new MultiActionClickListener(this, 1));
        configure.b();

        // Called after setContentView because it looks up R.id.tl_main in the inflated layout.
        loadSettingsList();
    }

    public final void loadSettingsList() {
        ArrayList items = new ArrayList<>();

        boolean reportEnabled = CysaRelHelper.isDailyReportEnabled(this);
        ToggleListItem toggleItem =
                new ToggleListItem(this, 1,
                        getString(R.string.daily_report), reportEnabled);
        // Instance field initializers run before onCreate, so toggleListener and
        // timeItemClickListener are already set when this method reads them.
        toggleItem.setToggleButtonClickListener(toggleListener);
        items.add(toggleItem);

        TextOperationItemView timeItem =
                new TextOperationItemView(this, 2,
                        getString(R.string.item_title_daily_report_time));
        SharedPreferences prefs =
                getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        // Same key and "20:00" default as the dialog, so the row and the dialog's preselection
        // agree when nothing is stored yet.
        String savedTime = (prefs == null) ? "20:00"
                : prefs.getString("daily_report_time", "20:00");
        timeItem.setValue(savedTime);
        timeItem.setThinkItemClickListener(timeItemClickListener);
        items.add(timeItem);

        ThinkListAdapter adapter = new ThinkListAdapter(items);
        ThinkList thinkList = findViewById(R.id.tl_main);
        thinkList.setAdapter(adapter);
    }

    public final ToggleListItem.ToggleButtonClickListener toggleListener =
            new ToggleListItem.ToggleButtonClickListener() {
                @Override
                public final boolean onToggleButtonClicked(int position, boolean isChecked) {
                    return true;
                }

                @Override
                public final void onToggleButtonSwitched(int position, boolean isChecked) {
                    // Only events for id 1, the daily report toggle, are acted on; any other value
                    // is ignored.
                    if (position == 1) {
                        Context ctx = CysaRelSettingsActivity.this;
                        SharedPreferences prefs =
                                ctx.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor =
                                (prefs == null) ? null : prefs.edit();
                        // apply writes to disk asynchronously, but the in-memory preferences
                        // update at once, so a later read in this process sees the new value.
                        if (editor != null) {
                            editor.putBoolean("daily_report_enabled", isChecked);
                            editor.apply();
                        }
                        // Enabling starts the alarm. Disabling cancels it and logs an analytics
                        // event tagged with where=CysaRelSetting.
                        if (isChecked) {
                            CysaRelManager.getInstance(ctx).startDailyReportAlarm();
                        } else {
                            CysaRelManager.getInstance(ctx).cancelDailyReportAlarm();
                            AnalyticsTracker.getInstance().trackEvent("disable_app_diary_report", EventParams.of("where", "CysaRelSetting"));
                        }
                    }
                }
            };

    public final ObjectCallback timeItemClickListener =
            new ObjectCallback(this, 6);

    /**
     * Single-choice dialog for the report time. The saved value picks the checked row, and the
     * positive button hands the option list and the shared index holder to
     * DailyReportTimeClickListener.
     */
    public static class DailyReportTimeDialog
            extends BaseDialogFragment.ActionTarget<CysaRelSettingsActivity> {

        public static final int DEFAULT_CODE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The options are fixed strings and must use the same "HH:00" form as the stored
            // value, because indexOf matches by string equality.
            final ArrayList<String> timeOptions = new ArrayList<>();
            timeOptions.add("19:00");
            timeOptions.add("20:00");
            timeOptions.add("21:00");
            timeOptions.add("22:00");
            timeOptions.add("23:00");
            timeOptions.add("24:00");

            SharedPreferences prefs =
                    getActivity().getSharedPreferences(
                            "app_diary", Context.MODE_PRIVATE);
            String current = (prefs == null) ? "20:00"
                    : prefs.getString("daily_report_time", "20:00");
            // indexOf gives -1 when the saved string is not one of the options, and the holder
            // clamps that to 0. For example, "21:00" gives 2 in both places, while "18:30" gives
            // -1 here and 0 in the holder.
            int checkedIndex = timeOptions.indexOf(current);
            // A one-element array lets both listeners below share one mutable slot, since a local
            // int cannot be changed from another object.
            int[] selectedIndexHolder = new int[]{Math.max(checkedIndex, 0)};

            BaseDialogFragment.DialogBuilder builder =
                    new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.item_title_daily_report_time);
            builder.setSingleChoiceItems(
                    timeOptions.toArray(new String[0]),
                    checkedIndex,
                    new SettingsDialogClickListener(selectedIndexHolder, 0));
            builder.setPositiveButton(R.string.apply,
                    new DailyReportTimeClickListener(
                            this, timeOptions, selectedIndexHolder), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
