package app.dialog;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.BaseDialogFragment.DialogBuilder;

/**
 * Styles the buttons from onShow, since AlertDialog creates its buttons only once shown.
 */
public final class ButtonShowListener
        implements DialogInterface.OnShowListener {

    public final DialogBuilder builder;
    public final AlertDialog dialog;

    public ButtonShowListener(DialogBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Every button loses all-caps before any custom color is applied.
        positiveButton.setAllCaps(false);
        if (builder.hasPositiveButtonTextColor) {
            positiveButton.setTextColor(builder.positiveButtonTextColor);
        }
        // Replacing the positive button's click handler stops the automatic dismiss. The builder's
        // listener is called instead.
        if (!builder.dismissOnPositiveClick) {
            positiveButton.setOnClickListener(new ButtonClickListener(builder, dialogInterface));
        }
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setAllCaps(false);
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        // The negative button always gets a color, the builder's default when no custom one was
        // set.
        if (builder.hasNegativeButtonTextColor) {
            negativeButton.setTextColor(builder.negativeButtonTextColor);
        } else {
            negativeButton.setTextColor(builder.defaultNegativeButtonTextColor);
        }
    }
}
