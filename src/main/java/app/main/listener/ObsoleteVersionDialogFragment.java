/*
 * Shows a titleless dialog about the app version being out of date, with an enable button and a
 * close icon, and counts showings under has_shown_obsolete_version_dialog_times in the "main"
 * preferences. Unlike the battery optimization dialog, onCreateDialog here does not call
 * onViewCreated, so the count changes only when onViewCreated is called from elsewhere.
 */
package app.main.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialogFragment;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.ui.click.ActionClickListener2;
import clicks.DismissClickListener;

import browser.web.file.ora.R;

import app.util.CleanTimeStore;

public class ObsoleteVersionDialogFragment extends BaseDialogFragment<Object>
{
    public static final int DEFAULT_STATE;
    public String latestVersion;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.dialog_suggest_obsolete_version, null);

        view.findViewById(R.id.btn_enable).setOnClickListener(new ActionClickListener2(this, 6));
        view.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this, 8));

        final DialogBuilder dialogBuilder = new DialogBuilder(getContext());
        // GONE hides the title area so the custom layout fills the dialog.
        dialogBuilder.titleVisibility = View.GONE;
        dialogBuilder.customView = view;
        return dialogBuilder.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final Context context1 = this.getContext();
        final Context context2 = this.getContext();
        final CleanTimeStore instance = CleanTimeStore.instance;
        final String key = "has_shown_obsolete_version_dialog_times";
        // Example: a stored count of 0 gives 1, which is written back under the same key.
        final int timesTemp = instance.getInt(context2, 0, key) + 1;

        final SharedPreferences preferences = context1.getSharedPreferences("main", Context.MODE_PRIVATE);
        // A null preferences object leaves the count unchanged.
        final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();

        if (editor != null) {
            editor.putInt(key, timesTemp);
            // apply writes asynchronously, so the caller isn't blocked on disk I/O.
            editor.apply();
        }
    }

    static
    {
        DEFAULT_STATE = 0;
    }

}
