package app.compat;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

import menu.ActionMenuItem;

/**
 * {@link android.view.View.OnClickListener} that sends a menu item carrying the toolbar title to
 * the window callback once the menu is prepared.
 */
public final class OverflowMenuClickListener implements View.OnClickListener {

  public final ToolbarWidgetWrapper helper;
  /**
   * Menu item passed to the window callback on click.
   */
  public final ActionMenuItem actionMenuItem;

  public OverflowMenuClickListener(ToolbarWidgetWrapper toolbarWidgetWrapper) {
    helper = toolbarWidgetWrapper;
    actionMenuItem = new ActionMenuItem(helper.a.getContext(), helper.i);
  }

  @Override
  public final void onClick(View view) {
    // The callback is read on every click rather than once at construction, so a callback set
    // later is still used. A null callback makes the click do nothing.
    Window.Callback cb = helper.l;
    if (cb != null && helper.m) {
      // Feature id 0 is passed, and the same item instance is reused for every click.
      cb.onMenuItemSelected(0, actionMenuItem);
    }
  }
}
