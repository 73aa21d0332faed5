package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.BaseDialogFragment.DialogBuilder;

/**
 * Reports a tapped row and then closes the dialog.
 */
public final class ItemClickDismissListener
        implements AdapterView.OnItemClickListener {

    public final DialogBuilder builder;
    public final Dialog dialog;

    public ItemClickDismissListener(DialogBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DialogInterface.OnClickListener onItemClickListener = builder.listItemClickListener;
        // Without a listener, a tap neither reports nor dismisses.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(dialog, position);
            // Dismissed after the listener returns, so the listener still sees an open dialog.
            dialog.dismiss();
        }
    }
}
