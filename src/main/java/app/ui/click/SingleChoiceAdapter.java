/*
 * Marks one SelectionItemView row as checked by comparing each bound index with checkedPosition.
 * That field starts at 0, so the first row shows as checked until it is changed. Every list item
 * must be a SelectionItemView, or bindView throws ClassCastException.
 */
package app.ui.click;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class SingleChoiceAdapter extends ThinkListAdapter {
    public int checkedPosition;

    public SingleChoiceAdapter(ArrayList arrayList) {
        super(arrayList);
    }

    @Override // app.ui.click.ThinkListAdapter
    public final ThinkItemView bindView(int i, ViewGroup viewGroup) {
        SelectionItemView selectionItemView = (SelectionItemView) super.bindView(i, viewGroup);
        selectionItemView.setChecked(i == this.checkedPosition);
        return selectionItemView;
    }
}
