/*
 * Developer screen for two home-feature replacement settings: a launch count and a time interval.
 * Each setting is a toggle whose label shows either a debug override from the "main" shared
 * preferences or, when the override is off, the remote-config value. Both toggles share one
 * listener. Turning a setting on is routed through a dialog and does not flip the toggle directly.
 * Turning a setting off clears the stored enabled flag and rebuilds the list via populateList so
 * the labels show the new source.
 */
package ora.lib.main.ui.activity.developer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import browser.web.file.ora.R;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.debug.listeners.ReplaceIntervalClickListener;
import app.debug.listeners.ReplaceIntervalEnabledClickListener;
import app.debug.listeners.ViewActionClickListener;
import app.dialog.BaseDialogFragment;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.click.ThinkListAdapter;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Locale;

public class DynamicHomeFeaturesDeveloperActivity extends BaseActivity<PresenterLifecycle> {

    /**
     * Distinct ids let the single shared ToggleListener tell the two toggle rows apart in its
     * switch statements.
     */
    private static final int ITEM_ID_REPLACE_INTERVAL_FOR_DEBUG = 0x0000_00d1;
    private static final int ITEM_ID_REPLACE_TIME_INTERVAL_FOR_DEBUG = 0x0000_00d2;

    /**
     * Created when the activity is constructed, so it already exists when onCreate calls
     * populateList and attaches it to both rows.
     */
    public final ToggleListener toggleListener = new ToggleListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Dynamic Home Features");
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ViewActionClickListener(this, 0));
        configure.apply();
        populateList();
    }

    /**
     * Builds a fresh item list and adapter on every call, so calling it again after a preference
     * change redraws both rows from current values.
     */
    public final void populateList() {
        ArrayList items = new ArrayList<>();

        // interval for replace
        ToggleItemView replaceIntervalSwitchItem =
                new ToggleItemView(this, ITEM_ID_REPLACE_INTERVAL_FOR_DEBUG,
                        "Launch Interval to Replace", isDebugHomeFeaturesDynamicLaunchReplaceEnable());
        // When the override is on, the label shows the stored debug count (default 10). Otherwise
        // it shows the remote-config long under "HomeFeaturesReplaceLaunchInterval", also
        // defaulting to 10.
        replaceIntervalSwitchItem.setComment(isDebugHomeFeaturesDynamicLaunchReplaceEnable() ? String.valueOf(getDebugHomeFeaturesDynamicLaunchReplaceInterval()) : String.valueOf(RemoteConfigManager2.getInstance().getLong(10L, "app", "HomeFeaturesReplaceLaunchInterval")));
        replaceIntervalSwitchItem.setToggleButtonClickListener(toggleListener);
        items.add(replaceIntervalSwitchItem);

        // time interval for replace
        ToggleItemView replaceTimeIntervalSwitchItem =
                new ToggleItemView(this, ITEM_ID_REPLACE_TIME_INTERVAL_FOR_DEBUG,
                        "Time Interval to Replace", isDebugHomeFeaturesDynamicTimeReplaceEnable());
        // Same source choice as the launch row, but the value is in milliseconds and both defaults
        // are 86400000 (one day).
        long timeInterval;
        if (isDebugHomeFeaturesDynamicTimeReplaceEnable()) {
            timeInterval = getDebugHomeFeaturesDynamicTimeReplaceInterval();
        } else {
            timeInterval = RemoteConfigManager2.getInstance().getLong(86400000L, "app", "HomeFeaturesReplaceTimeInterval");
        }
        String comment;
        // Picks the largest unit the value reaches, checking hours, then minutes, then seconds.
        // For example, 86400000 becomes "24.0 h", 300000 becomes "5.0 m", 1500 becomes "1.5 s" and
        // 999 becomes "999 ms".
        if (timeInterval >= DateUtils.HOUR_IN_MILLIS) {
            comment = String.format(Locale.US, "%.1f h", (float) timeInterval / DateUtils.HOUR_IN_MILLIS);
        } else if (timeInterval >= DateUtils.MINUTE_IN_MILLIS) {
            comment = String.format(Locale.US, "%.1f m", (float) timeInterval / DateUtils.MINUTE_IN_MILLIS);
        } else if (timeInterval >= DateUtils.SECOND_IN_MILLIS) {
            comment = String.format(Locale.US, "%.1f s", (float) timeInterval / DateUtils.SECOND_IN_MILLIS);
        } else {
            comment = String.format(Locale.US, "%d ms", timeInterval);
        }
        replaceTimeIntervalSwitchItem.setComment(comment);
        replaceTimeIntervalSwitchItem.setToggleButtonClickListener(toggleListener);
        items.add(replaceTimeIntervalSwitchItem);

        ThinkList thinkList = this.findViewById(R.id.tl_main);
        ThinkListAdapter adapter = new ThinkListAdapter(items);
        thinkList.setAdapter(adapter);
    }

    // interval for replace
    private boolean isDebugHomeFeaturesDynamicLaunchReplaceEnable() {
        // The "main" file and these key names must match the ones written in onToggleChanged, or
        // the screen and the stored flags drift apart.
        SharedPreferences sharedPreferences = this.getSharedPreferences("main", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("home_feature_debug_replace_interval_enabled", false);
    }

    /**
     * Default of 10 is used both when the key is absent and when no preferences object is
     * returned.
     */
    private int getDebugHomeFeaturesDynamicLaunchReplaceInterval() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("main", Activity.MODE_PRIVATE);
        return sharedPreferences != null
                ? sharedPreferences.getInt("home_feature_debug_replace_interval", 10)
                : 10;
    }

    // time interval for replace
    private boolean isDebugHomeFeaturesDynamicTimeReplaceEnable() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("main", MODE_PRIVATE);
        return sharedPreferences != null &&
                sharedPreferences.getBoolean("home_feature_debug_replace_time_interval_enabled", false);
    }

    private long getDebugHomeFeaturesDynamicTimeReplaceInterval() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("main", MODE_PRIVATE);
        return sharedPreferences != null
                ? sharedPreferences.getLong("home_feature_debug_replace_time_interval", 86400000L)
                : 86400000L;
    }

    /**
     * Handles both toggle rows. onBeforeToggle decides whether a tap may flip the switch, and
     * onToggleChanged persists a switch-off.
     */
    private class ToggleListener implements ToggleItemView.ToggleButtonClickListener {

        @Override
        public boolean onBeforeToggle(int itemId, boolean isOn) {
            switch (itemId) {
                case ITEM_ID_REPLACE_INTERVAL_FOR_DEBUG:
                    // An item that reports off opens the dialog and returns false, so the switch
                    // does not flip on its own. An item that is on returns true and is allowed to
                    // switch off.
                    if (!isOn) {
                        int interval = getDebugHomeFeaturesDynamicLaunchReplaceInterval();
                        showReplaceIntervalDialog(interval);
                        return false;
                    } else {
                        return true;
                    }
                case ITEM_ID_REPLACE_TIME_INTERVAL_FOR_DEBUG:
                    if (!isOn) {
                        showReplaceTimeIntervalDialog();
                        return false;
                    }
                    break;
            }
            // Ids not handled above, and the time row when it is on, fall through here and allow
            // the toggle.
            return true;
        }

        @Override
        public void onToggleChanged(int itemId, boolean isOn) {
            SharedPreferences sharedPreferences;
            SharedPreferences.Editor editor;
            switch (itemId) {
                case ITEM_ID_REPLACE_INTERVAL_FOR_DEBUG:
                    // Only the switch-off is written here: the enabled flag becomes false, and
                    // populateList swaps the label back to the remote-config value.
                    if (!isOn) {
                        sharedPreferences = DynamicHomeFeaturesDeveloperActivity.this.getSharedPreferences(
                                "main",
                                MODE_PRIVATE
                        );
                        editor = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (editor != null) {
                            editor.putBoolean("home_feature_debug_replace_interval_enabled", false);
                            editor.apply();
                        }
                        populateList();
                    }
                    break;
                case ITEM_ID_REPLACE_TIME_INTERVAL_FOR_DEBUG:
                    if (!isOn) {
                        sharedPreferences = DynamicHomeFeaturesDeveloperActivity.this.getSharedPreferences(
                                "main",
                                MODE_PRIVATE
                        );
                        editor = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (editor != null) {
                            editor.putBoolean("home_feature_debug_replace_time_interval_enabled", false);
                            editor.apply();
                        }
                        populateList();
                    }
                    break;
            }
        }
    }


    private void showReplaceIntervalDialog(int intervalCount) {
        ReplaceIntervalDialogFragment replaceDialog = new ReplaceIntervalDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog reads this "current_value" argument in onCreateDialog, so this is the way it
        // must be opened.
        bundle.putInt("current_value", intervalCount);
        replaceDialog.setArguments(bundle);
        replaceDialog.show(this.getSupportFragmentManager(), "HomeFeatureReplaceIntervalDialogFragment");
    }

    /**
     * Public static so the fragment manager can recreate it without a reference to the activity.
     */
    public static class ReplaceIntervalDialogFragment extends BaseDialogFragment.ActionTarget<DynamicHomeFeaturesDeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = this.getArguments();

            FrameLayout frameLayout = new FrameLayout(this.getContext());
            NumberPicker numberPicker = new NumberPicker(this.getActivity());
            // Wrapping is disabled before setValue, so NumberPicker clamps a stored value outside
            // 0..20 to the nearest bound instead of wrapping it.
            numberPicker.setMaxValue(20);
            numberPicker.setMinValue(0);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setValue(bundle.getInt("current_value"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(params);
            frameLayout.addView(numberPicker);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.title = "Launch Interval";
            builder.customView = frameLayout;
            builder.setNegativeButton(R.string.cancel, null);
            // The save button passes the picker to ReplaceIntervalEnabledClickListener, which
            // reads the chosen value from it. Cancel has no listener and only closes the dialog.
            builder.setPositiveButton(R.string.save, new ReplaceIntervalEnabledClickListener(this, numberPicker), true);
            return builder.build();
        }
    }

    /**
     * Unlike the count dialog, this one takes no arguments because it offers a fixed list of
     * choices rather than editing a current value.
     */
    private void showReplaceTimeIntervalDialog() {
        TimeIntervalDialogFragment timeIntervalDialog = new TimeIntervalDialogFragment();
        timeIntervalDialog.show(this.getSupportFragmentManager(), "HomeFeatureReplaceTimeIntervalDialogFragment");
    }

    public static class TimeIntervalDialogFragment extends BaseDialogFragment.ActionTarget<DynamicHomeFeaturesDeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Four fixed choices in this order. The item click listener receives the selection.
            ArrayList<BaseDialogFragment.SecurityQuestionItem> items = new ArrayList<>();
            items.add(new BaseDialogFragment.SecurityQuestionItem("1 min"));
            items.add(new BaseDialogFragment.SecurityQuestionItem("5 min"));
            items.add(new BaseDialogFragment.SecurityQuestionItem("1 hr"));
            items.add(new BaseDialogFragment.SecurityQuestionItem("24 hrs"));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            builder.title = "Time Interval";
            ReplaceIntervalClickListener itemClickListener = new ReplaceIntervalClickListener(this);
            builder.items = items;
            builder.onItemClickListener = itemClickListener;
            return builder.build();
        }
    }

}
