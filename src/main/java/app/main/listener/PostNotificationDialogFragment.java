/*
 * Shows a dialog suggesting the user allow notifications, built from a custom layout whose try
 * button and close icon get click listeners defined in other classes.
 */
package app.main.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.BaseDialogFragment;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.ui.listener.FragmentClickListener;

import browser.web.file.ora.R;

public class PostNotificationDialogFragment extends BaseDialogFragment<Object>
{

    public static final int DEFAULT_STATE;

    static
    {
        DEFAULT_STATE = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = View.inflate(getContext(), R.layout.dialog_suggest_post_notification, null);

        // Each listener gets this fragment and a number; what the click does is decided in those
        // listener classes.
        view.findViewById(R.id.btn_try).setOnClickListener(new io.bidmachine.media3.ui.e_2(this, 4));
        view.findViewById(R.id.iv_close).setOnClickListener(new FragmentClickListener(this, 1));

        final DialogBuilder dialogBuilder = new DialogBuilder(getContext());
        dialogBuilder.customView = view;
        return dialogBuilder.create();
    }

}
