package app.ui.handlers;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.BaseDialogFragment;
import app.ui6.ActionClickListener;
import browser.web.file.ora.R;

/** Shows the "message" argument with a cancel button that closes the dialog (ActionClickListener type 1). */
public class ConfirmDialogFragment extends BaseDialogFragment<Object> {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments();
        if (args != null && args.getString("message") != null) {
            TextView messageView = new TextView(requireContext());
            messageView.setText(args.getString("message"));
            content.addView(messageView);
        }
        Button cancelButton = new Button(requireContext());
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new ActionClickListener(this, 1));
        content.addView(cancelButton);
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(requireContext());
        builder.customView = content;
        return builder.create();
    }
}
