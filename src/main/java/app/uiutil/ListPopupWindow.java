package app.uiutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * A small popup menu under an anchor view: an optional header view, then one row per item (icon,
 * text, and a check box for checkable ones), with dividers between groups. A click on a row goes to
 * the listener with that item.
 */
public class ListPopupWindow {
    /** A row of the menu. */
    public static class Item {
    }

    /** A line between groups of rows. */
    public static class Divider extends MenuAction {
        public Divider() {
            super(-1, null);
        }
    }

    public static class MenuItem extends Item {
        public final int id;
        public final int actionType;
        public final int iconRes;
        public final String text;
        public boolean checkable;
        public boolean checked;

        public MenuItem(int id, String text) {
            this(id, 0, text);
        }

        public MenuItem(int id, int iconRes, String text) {
            this.id = id;
            this.actionType = id;
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    // Rows by the other names the callers use.
    public static class MenuAction extends MenuItem {
        public MenuAction(int id, String text) {
            super(id, text);
        }

        public MenuAction(int id, int iconRes, String text) {
            super(id, iconRes, text);
        }
    }

    public static class TextMenuItem extends MenuAction {
        public TextMenuItem(int id, String text) {
            super(id, text);
        }
    }

    public static class TitleItem extends MenuAction {
        public TitleItem(int id, String text) {
            super(id, text);
        }
    }

    /**
     * Told which row was chosen. The callers name the callback in several ways; whichever one an
     * implementation overrides is the one called, the others hand on to the next.
     */
    public interface MenuActionListener {
        default void onMenuAction(MenuAction action) {
            onActionSelected(action);
        }

        default void onActionSelected(MenuAction action) {
            onMenuActionClick(action);
        }

        default void onMenuActionClick(MenuAction action) {
            onMenuItemSelected(action);
        }

        default void onMenuItemSelected(MenuAction action) {
            onOptionSelected(action);
        }

        default void onOptionSelected(MenuAction action) {
        }
    }

    public final Context context;
    public final View anchor;
    public List items;
    public View headerView;
    public boolean showIcon = true;
    public boolean showIcons = true;
    public boolean modal = true;
    /** When false, a click on a checkable row flips it and leaves the menu open. */
    public boolean autoDismiss = true;
    // The listener; a caller sets one of these names.
    public MenuActionListener itemClickListener;
    public MenuActionListener actionListener;
    public MenuActionListener onItemClickListener;
    public PopupWindow popupWindow;

    public ListPopupWindow(View anchor) {
        this(anchor.getContext(), anchor);
    }

    public ListPopupWindow(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    private MenuActionListener listener() {
        if (itemClickListener != null) {
            return itemClickListener;
        }
        return actionListener != null ? actionListener : onItemClickListener;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(4), 0, dp(4));
        if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            list.addView(headerView);
        }
        if (items != null) {
            for (Object o : items) {
                if (o instanceof Divider) {
                    View line = new View(context);
                    line.setBackgroundColor(0x1F000000);
                    list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else if (o instanceof MenuAction) {
                    list.addView(newRow((MenuAction) o));
                }
            }
        }
        // A long menu (a page's) is taller than a phone's screen: it scrolls rather than squeeze its last rows.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        popupWindow = new PopupWindow(scroll, dp(220), ViewGroup.LayoutParams.WRAP_CONTENT, modal);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(dp(8));
        popupWindow.showAsDropDown(anchor);
    }

    private View newRow(final MenuAction action) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(dp(16), 0, dp(16), 0);
        TextView text = new TextView(context);
        text.setText(action.text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.BLACK);
        if (showIcon && showIcons && action.iconRes != 0) {
            Drawable icon = ContextCompat.getDrawable(context, action.iconRes);
            if (icon != null) {
                icon.setTint(Color.DKGRAY);
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                text.setCompoundDrawablePadding(dp(16));
            }
        }
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        final CheckBox check = action.checkable ? new CheckBox(context) : null;
        if (check != null) {
            check.setChecked(action.checked);
            check.setClickable(false);
            row.addView(check);
        }
        row.setOnClickListener(v -> {
            if (check != null && !autoDismiss) {
                action.checked = !action.checked;
                check.setChecked(action.checked);
            } else {
                dismiss();
            }
            MenuActionListener l = listener();
            if (l != null) {
                l.onMenuAction(action);
            }
        });
        return row;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
