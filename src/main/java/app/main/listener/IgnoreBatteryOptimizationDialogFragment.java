/*
 * Shows a dialog suggesting the user exempt the app from battery optimization, with an enable
 * button and a close icon, and counts how often it has been shown. The count is bumped while the
 * dialog is built, because onCreateDialog calls onViewCreated itself; the count lives in the
 * "main" preferences under has_shown_ignore_battery_optimization_times.
 */
package app.main.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialogFragment;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.ui.listener.ToolActionClickListener;

import browser.web.file.ora.R;

import app.util.CleanTimeStore;

public class IgnoreBatteryOptimizationDialogFragment extends BaseDialogFragment<Object>
{
    public static final int DEFAULT_STATE;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);

        view.findViewById(R.id.btn_enable).setOnClickListener(new ToolActionClickListener(this, 5));
        view.findViewById(R.id.iv_close).setOnClickListener(new io.bidmachine.media3.ui.d_2(this, 6));

        final DialogBuilder builder = new DialogBuilder(getContext());
        builder.customView = view;
        // Calling onViewCreated here makes building the dialog also run the show counter.
        onViewCreated(view, savedInstanceState);
        return builder.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final Context context1 = this.getContext();
        final Context context2 = this.getContext();
        final CleanTimeStore instance = CleanTimeStore.instance;
        final String key = "has_shown_ignore_battery_optimization_times";
        // Example: a stored count of 2 gives 3, which is written back under the same key.
        final int timesTemp = instance.getInt(context2, 0, key) + 1;

        final SharedPreferences preferences = context1.getSharedPreferences("main", Context.MODE_PRIVATE);
        // A null preferences object leaves the count unchanged.
        final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();

        if (editor != null) {
            editor.putInt(key, timesTemp);
            // apply writes to disk asynchronously, so building the dialog isn't held up by the
            // write.
            editor.apply();
        }
    }

    static {
        DEFAULT_STATE = 0;
    }

}
