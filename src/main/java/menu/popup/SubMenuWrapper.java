/*
 * Adapts an AppCompat support sub-menu so framework code can drive it. Header and icon setters
 * pass straight to the wrapped sub-menu and return this wrapper, so chained calls stay on the
 * framework interface. getItem wraps the sub-menu's own item with the same context.
 */
package menu.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Exposes a {@link SupportSubMenu} through the framework {@link SubMenu} interface.
 */
public final class SubMenuWrapper extends MenuWrapperICS implements SubMenu {

    /**
     * Kept so getItem can build item wrappers with the context this wrapper was created with.
     */
    public final Context context;
    public final SupportSubMenu wrapped;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        this.context = context;
        wrapped = subMenu;
    }

    @Override
    public final void clearHeader() {
        wrapped.clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        // Each call builds a new wrapper, so two calls return distinct objects around the same
        // item.
        return new MenuItemWrapperICS(context, (SupportMenuItem) wrapped.getItem());
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        wrapped.setHeaderIcon(iconRes);
        // Returns this wrapper rather than the support sub-menu, keeping chained calls typed as
        // framework SubMenu.
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        wrapped.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        wrapped.setHeaderView(view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        wrapped.setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        wrapped.setHeaderIcon(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        wrapped.setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        wrapped.setIcon(icon);
        return this;
    }


}
