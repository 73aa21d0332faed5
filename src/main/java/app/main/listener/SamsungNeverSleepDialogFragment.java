/*
 * Shows a suggestion dialog that reuses the battery optimization layout with its own button
 * listeners, and counts showings under its own key in the "main" preferences. The count is bumped
 * while the dialog is built, because onCreateDialog calls onViewCreated directly.
 */
package app.main.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialogFragment;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.ui.click.ClickDispatcher;

import browser.web.file.ora.R;

import app.util.CleanTimeStore;

public class SamsungNeverSleepDialogFragment extends BaseDialogFragment<Object>
{

    public static final int DEFAULT_STATE;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Only the listeners and the counter key set this dialog apart from the battery
        // optimization dialog.
        final View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);

        view.findViewById(R.id.btn_enable).setOnClickListener(new io.bidmachine.media3.ui.g_2(this, 7));
        view.findViewById(R.id.iv_close).setOnClickListener(new ClickDispatcher(this, 3));

        final DialogBuilder dialogBuilder = new DialogBuilder(getContext());
        dialogBuilder.customView = view;
        // Calling onViewCreated here makes building the dialog also run the show counter.
        onViewCreated(view, savedInstanceState);
        return dialogBuilder.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context1 = this.getContext();
        final Context context2 = this.getContext();
        final CleanTimeStore instance = CleanTimeStore.instance;
        final String key = "has_shown_samsung_never_sleep_times";
        // Example: a stored count of 1 gives 2, which is written back under the same key.
        final int timesTemp = instance.getInt(context2, 0, key) + 1;

        final SharedPreferences preferences = context1.getSharedPreferences("main", Context.MODE_PRIVATE);
        // A null preferences object leaves the count unchanged.
        final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();

        if (editor != null) {
            editor.putInt(key, timesTemp);
            // apply writes asynchronously, so building the dialog isn't held up by the write.
            editor.apply();
        }
    }

    static
    {
        DEFAULT_STATE = 0;
    }

}
