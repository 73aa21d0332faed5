/*
 * Stores a debug replace interval for home features, chosen in a four-option dialog, as
 * milliseconds under home_feature_debug_replace_time_interval. It then sets a matching enabled
 * flag to true and asks DynamicHomeFeaturesDeveloperActivity to rebuild its list. All writes go to
 * the private "main" preferences.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import ora.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;

public final class ReplaceIntervalClickListener implements DialogInterface.OnClickListener {
    public final DynamicHomeFeaturesDeveloperActivity.TimeIntervalDialogFragment fragment;

    public ReplaceIntervalClickListener(DynamicHomeFeaturesDeveloperActivity.TimeIntervalDialogFragment timeIntervalDialogFragment) {
        this.fragment = timeIntervalDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        DynamicHomeFeaturesDeveloperActivity.TimeIntervalDialogFragment fragment = this.fragment;
        // which picks the interval; any value other than 0, 1 or 2 falls into the default and
        // stores one day.
        switch (which) {
            case 0: {
                // 1 minute
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // 60000 = 60 s × 1000 ms.
                    editor.putLong("home_feature_debug_replace_time_interval", 60000L);
                    editor.apply();
                    break;
                }
                break;
            }
            case 1: {
                // 5 minutes
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // 300000 = 5 × 60 × 1000 ms.
                    editor.putLong("home_feature_debug_replace_time_interval", 300000L);
                    editor.apply();
                    break;
                }
                break;
            }
            case 2: {
                // 1 hour
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // 3600000 = 60 × 60 × 1000 ms.
                    editor.putLong("home_feature_debug_replace_time_interval", 3600000L);
                    editor.apply();
                    break;
                }
                break;
            }
            default: {
                // 1 day
                SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    // 86400000 = 24 × 3600000 ms.
                    editor.putLong("home_feature_debug_replace_time_interval", 86400000L);
                    editor.apply();
                    break;
                }
                break;
            }
        }

        // The activity is looked up after the interval is written. If the fragment has no
        // activity, the interval stays saved but the flag is not set and the list is not
        // refreshed.
        DynamicHomeFeaturesDeveloperActivity homeFeaturesDeveloperActivity = (DynamicHomeFeaturesDeveloperActivity) fragment.getActivity();
        if (homeFeaturesDeveloperActivity != null) {
            SharedPreferences enabledPreferences = homeFeaturesDeveloperActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor enabledEditor = null;
            if (enabledPreferences != null) {
                enabledEditor = enabledPreferences.edit();
            }
            if (enabledEditor != null) {
                // This flag has its own key, separate from
                // home_feature_debug_replace_interval_enabled written by
                // ReplaceIntervalEnabledClickListener, so the two settings are switched on
                // independently.
                enabledEditor.putBoolean("home_feature_debug_replace_time_interval_enabled", true);
                enabledEditor.apply();
            }

            // Rebuilt after both apply() calls, which update memory at once, so the list shows the
            // new interval and flag.
            homeFeaturesDeveloperActivity.populateList();
        }
    }
}
