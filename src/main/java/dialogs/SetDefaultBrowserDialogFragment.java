package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.dialog.BaseDialogFragment;
import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Suggests making this app the default browser; confirming starts the system request from the
 * main screen.
 */
public final class SetDefaultBrowserDialogFragment extends BaseDialogFragment.ActionTarget<BrowserMainActivity> {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
        builder.setTitle(R.string.dialog_title_set_default_browser);
        builder.setMessage(getString(R.string.dialog_msg_set_default_browser, getString(R.string.app_name)));
        builder.setPositiveButton(R.string.set_as_default, (dialog, which) -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof BrowserMainActivity) {
                ((BrowserMainActivity) activity).requestDefaultBrowser("AppOpenDialog");
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
