/*
 * Row click handler for DropDownMenu: it records the tapped row as selected and hands the item to
 * the menu's onSelect callback, then closes the menu whether or not a callback is set.
 */
package ui.dropdown;

import android.view.View;

import util.DateHeaderInfo;

public final class MenuItemClickListener implements View.OnClickListener {

    public final DropDownMenu.DropDownAdapter adapter;
    public final DropDownMenu.MenuItemViewHolder holder;
    /**
     * The item captured when the row was bound, which is the value passed to onSelect.
     */
    public final DateHeaderInfo item;

    public MenuItemClickListener(DropDownMenu.DropDownAdapter adapter, DropDownMenu.MenuItemViewHolder holder, DateHeaderInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DropDownMenu<?> menu = adapter.dropDownMenu;
        // With no callback set, the selection is not stored and the click only dismisses the menu.
        if (menu.onSelect != null) {
            // Position is read when the click happens rather than at bind time, so it reflects
            // where the holder sits now.
            menu.selectedPosition = holder.getBindingAdapterPosition();
            menu.onSelect.accept(item);
        }

        // Hide the menu
        adapter.dropDownMenu.dismiss();
    }

}
