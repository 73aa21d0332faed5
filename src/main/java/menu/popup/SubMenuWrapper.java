package menu.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import compat.CompatSubMenu;

/**
 * Exposes a {@link CompatSubMenu} through the framework {@link SubMenu} interface.
 */
public final class SubMenuWrapper extends PlaySpeedDialog implements SubMenu {

    public final CompatSubMenu wrapped;

    /**
     * Every setter forwards to the wrapped submenu and returns this, so calls chain through the
     * framework SubMenu interface.
     */
    public SubMenuWrapper(Context context, CompatSubMenu subMenu) {
        super(context, subMenu);
        wrapped = subMenu;
    }

    @Override
    public final void clearHeader() {
        wrapped.clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        // The item is wrapped on each call, so callers get the framework MenuItem type rather than
        // the compat one.
        return wrapItem(wrapped.getItem());
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        wrapped.setHeaderIcon(iconRes);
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
