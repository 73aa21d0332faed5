package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.BaseDialogFragment.DialogBuilder;

/**
 * Replaces the positive button's click handling. It reports BUTTON_POSITIVE and leaves closing the
 * dialog to that listener.
 */
public final class ButtonClickListener
        implements View.OnClickListener {

    public final DialogBuilder builder;
    public final DialogInterface dialog;

    public ButtonClickListener(DialogBuilder builder, DialogInterface dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener onClickListener = builder.positiveButtonListener;
        if (onClickListener != null) {
            onClickListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
