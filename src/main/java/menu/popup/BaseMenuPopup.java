/*
 * Base for AppCompat popup menus. It sizes a list to its widest item up to a cap, reports whether
 * any visible item has an icon, and turns list clicks into menu item actions. Subclasses provide
 * anchoring, offsets, gravity, overlap, title and dismiss handling through the abstract setters,
 * and may override closeMenuOnSubMenuOpened to change the flag sent on a click. The presenter
 * hooks for setup and for expanding or collapsing action views do nothing and report no change.
 */
package menu.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;

public abstract class BaseMenuPopup implements ShowableListMenu, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    /**
     * Each item is measured unconstrained (UNSPECIFIED specs), and the widest wins. With widths
     * 120, 300, 180 and a cap of 250 it returns 250 as soon as 300 is seen; with a cap of 400 it
     * returns 300. An empty adapter returns 0.
     */
    public static int measureContentWidth(MenuAdapter listAdapter, Context context, int maxAllowedWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);

        final int count = listAdapter.getCount();
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        FrameLayout measureParent = null;
        for (int i = 0; i < count; i++) {
            final int positionType = listAdapter.getItemViewType(i);
            // A measured view is reused only for items of the same view type; on a type change the
            // adapter is given null and builds a fresh one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // One FrameLayout parent is created lazily, only when there is an item, and is shared
            // by all measurements.
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }

            itemView = listAdapter.getView(i, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            // Reaching the cap stops the loop early, since no later item can raise the result.
            if (itemWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            } else if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        
    }

    public abstract void setAnchorView(View anchor);

    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Returns true at the first item that is both visible and has a non-null icon; hidden items
     * with icons and empty menus give false.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void addMenu(MenuBuilder menu);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setGravity(int gravity);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuAdapter adapter;
        // When the list has headers or footers its adapter is a HeaderViewListAdapter, which is
        // unwrapped to reach the MenuAdapter and its menu.
        ListAdapter wrappedAdapter = (ListAdapter) parent.getAdapter();

        if (wrappedAdapter instanceof HeaderViewListAdapter) {
            adapter = (MenuAdapter) ((HeaderViewListAdapter) wrappedAdapter).getWrappedAdapter();
        } else {
            adapter = (MenuAdapter) wrappedAdapter;
        }

        // The item comes from the outer adapter with the raw position, so any header offset is
        // handled by HeaderViewListAdapter.getItem.
        adapter.getAdapterMenu().performItemAction((MenuItem) wrappedAdapter.getItem(position), this,
                closeMenuOnSubMenuOpened() ? 0 : 4);
    }

    /**
     * A cascading popup keeps its menu open when a sub-menu opens (flag 4); the others close it.
     */
    public boolean closeMenuOnSubMenuOpened() {
        // The base value sends flag 0 on every click.
        return true;
    }
}
