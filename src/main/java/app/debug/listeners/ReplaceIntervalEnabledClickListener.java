/*
 * Saves the NumberPicker's value as home_feature_debug_replace_interval and switches
 * home_feature_debug_replace_interval_enabled on, both in the private "main" preferences. It then
 * has DynamicHomeFeaturesDeveloperActivity rebuild its list. The stored number is the picker's int
 * as is, with no unit conversion.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import ora.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;

public final class ReplaceIntervalEnabledClickListener implements DialogInterface.OnClickListener {
    public final DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment fragment;
    public final NumberPicker picker;

    public ReplaceIntervalEnabledClickListener(DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment replaceIntervalDialogFragment, NumberPicker numberPicker) {
        this.fragment = replaceIntervalDialogFragment;
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment fragment = this.fragment;
        // Called only for its effect: a null fragment throws NullPointerException before the
        // picker is read.
        fragment.getClass();
        // Read once before any write, and which is not used, so any button carrying this listener
        // saves the same value.
        int value = picker.getValue();

        SharedPreferences sharedPreferences = fragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean("home_feature_debug_replace_interval_enabled", true);
            editor.apply();
        }

        // A second editor on the same file; the enabled flag above is applied first, then the
        // interval.
        SharedPreferences intervalPreferences = fragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor intervalEditor = null;
        if (intervalPreferences != null) {
            intervalEditor = intervalPreferences.edit();
        }
        if (intervalEditor != null) {
            intervalEditor.putInt("home_feature_debug_replace_interval", value);
            intervalEditor.apply();
        }

        // Skipped when the fragment has no activity; both values are already saved by then.
        DynamicHomeFeaturesDeveloperActivity homeFeaturesDeveloperActivity = (DynamicHomeFeaturesDeveloperActivity) fragment.getActivity();
        if (homeFeaturesDeveloperActivity != null) {
            homeFeaturesDeveloperActivity.populateList();
        }
    }
}
