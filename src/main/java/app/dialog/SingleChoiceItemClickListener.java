package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.dialog.BaseDialogFragment.ChoiceMode;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.dialog.BaseDialogFragment.ItemListAdapter;
import app.dialog.BaseDialogFragment.ListItem;

/**
 * Checks the tapped row, first clearing all rows in single-choice mode, then tells the builder's
 * listener.
 */
public final class SingleChoiceItemClickListener
        implements AdapterView.OnItemClickListener {

    public final DialogBuilder builder;
    public final Dialog dialog;

    public SingleChoiceItemClickListener(DialogBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<ListItem> list = builder.adapter.items;
        if (list != null) {
            ChoiceMode choiceMode = ChoiceMode.SingleChoice;
            ItemListAdapter itemListAdapter = builder.adapter;
            // In other modes earlier checks remain, so each tap adds another checked row.
            if (itemListAdapter.choiceMode == choiceMode) {
                for (int index = 0; index < itemListAdapter.getCount(); index++) {
                    list.get(index).checked = false;
                }
            }
            // position must lie within items, or get throws.
            ListItem listItem = list.get(position);
            listItem.checked = true;
        }
        // The refresh runs even when items is null.
        builder.adapter.notifyDataSetChanged();
        DialogInterface.OnClickListener onItemClickListener = builder.choiceItemClickListener;
        if (onItemClickListener != null) {
            // Receives the dialog and tapped position. This listener never dismisses the dialog.
            onItemClickListener.onClick(dialog, position);
        }
    }
}
