package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dialog.BaseDialogFragment;
import app.listeners2.ViewClickListener;
import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Suggests making this app the default browser when the app opens. Confirming (ViewClickListener
 * type 3) closes it and starts the system request from the main screen.
 */
public final class DefaultBrowserDialogFragment extends BaseDialogFragment.ActionTarget<BrowserMainActivity> {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_browser_confirm, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.dialog_title_set_default_browser);
        ((TextView) view.findViewById(R.id.tv_content)).setText(
                getString(R.string.dialog_msg_set_default_browser, getString(R.string.app_name)));
        TextView negativeButton = (TextView) view.findViewById(R.id.btn_negative);
        negativeButton.setText(R.string.cancel);
        negativeButton.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dismissDialog(activity);
            }
        });
        TextView positiveButton = (TextView) view.findViewById(R.id.btn_positive);
        positiveButton.setText(R.string.set_as_default);
        positiveButton.setOnClickListener(new ViewClickListener(this, 3));
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
        builder.customView = view;
        return builder.create();
    }
}
