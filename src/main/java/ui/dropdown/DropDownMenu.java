/*
 * Popup menu that lists the String labels of its items below an anchor view and marks the entry at
 * selectedPosition with a check icon. Callers fill items, set onSelect and selectedPosition, then
 * call showAsDropDown. The adapter reads both fields each time a row is bound. Tapping a row
 * stores that row's position, passes its item to onSelect and dismisses the popup. The popup spans
 * the parent's width and reaches from the anchor's bottom edge down to the top of the navigation
 * bar, and its content slides down into place.
 */
package ui.dropdown;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AndroidUtils;
import app.ui.listener.ActivityActionClickListener;
import util.DateHeaderInfo;
import util.ResultCallback2;

import browser.web.file.ora.R;

import jallatro.OppoRom;
import jallatro.VivoRom;

import java.util.ArrayList;

/**
 * Drop-down menu shown below an anchor view.
 *
 * @param <T> type of the item values
 */
public final class DropDownMenu<T> extends PopupWindow {

    /**
     * Also the initial selectedPosition, so the first item shows as checked until a caller changes
     * it.
     */
    public static final int NONE = 0;

    public final RecyclerView recyclerView;
    public final View contentLayout;

    public final TextView titleView;
    public final View titleLayout;

    /**
     * Each entry's label is cast to String when bound, so labels must be Strings.
     */
    public final ArrayList<DateHeaderInfo<T, String>> items = new ArrayList<>();
    public ResultCallback2<DateHeaderInfo<T, String>> onSelect;
    public int selectedPosition = NONE;

    // ms
    protected final int ANIM_DURATION = 360;

    public DropDownMenu(Context context) {
        super(context);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Gives the popup a background that draws nothing; with outside touch enabled, the popup
        // can then be dismissed by tapping outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.DialogFade);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu_select_drop, null);
        setContentView(view);
        view.setOnClickListener(new ActivityActionClickListener(this, 2));

        titleView = view.findViewById(R.id.tv_title);
        titleLayout = view.findViewById(R.id.ll_title);
        contentLayout = view.findViewById(R.id.ll_content);

        recyclerView = view.findViewById(R.id.rv_data_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter keeps this menu, not a copy of the list, so later changes to items appear at
        // the next bind.
        recyclerView.setAdapter(new DropDownAdapter(this));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Context context = anchor.getContext();
        // Get the screen height
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight;
        if (wm == null) {
            // Without a WindowManager the screen height falls back to -1 and the height below is
            // computed from that value.
            screenHeight = -1;
        } else {
            Point size = new Point();
            wm.getDefaultDisplay().getRealSize(size);
            screenHeight = size.y;
        }

        // Get the Navigation Bar height
        Resources resources = context.getResources();
        // The variable named statusBarHeight ends up holding the navigation bar height, or 0 when
        // the platform reports no navigation bar or the helpers identify an Oppo or Vivo ROM.
        int showNavBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        int statusBarHeight = 0;
        if (showNavBarId > 0 && resources.getBoolean(showNavBarId) && !OppoRom.isOppo() && !VivoRom.isVivo()) {
            int orientation = AndroidUtils.getScreenOrientation(context);
            // Phones in landscape have no bottom navigation bar
            if (resources.getConfiguration().smallestScreenWidthDp >= 600 || orientation != 2) {
                // Orientation value 1 picks the "navigation_bar_height" dimen and any other value
                // picks the landscape dimen; a missing resource leaves the height at 0.
                int navBarHeightId = resources.getIdentifier(orientation == 1 ? "navigation_bar_height"
                        : "navigation_bar_height_landscape", "dimen", "android");
                if (navBarHeightId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(navBarHeightId);
                }
            }
        }

        // Get the anchor height
        int anchorHeight = anchor.getMeasuredHeight();

        // Re-calculate the height
        int height = screenHeight - statusBarHeight - location[1] - anchorHeight;
        // Example: screen 2400, navigation bar 126, anchor top at 200, anchor height 150 gives
        // 2400 - 126 - 200 - 150 = 1924 px, the space from the anchor's bottom edge to the
        // navigation bar.
        setHeight(height);

        // The width is the parent width
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // Moves the content on the Y axis from one full own height above its place down to its
        // place, with no horizontal movement.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        // The 360 ms slide animates only the content layout; the window itself uses the DialogFade
        // style set in the constructor.
        animation.setDuration(ANIM_DURATION);
        // Start layout animation
        contentLayout.startAnimation(animation);

        // Show the popup below the anchor
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Inflates one menu row and keeps its label and check icon for reuse when rows are rebound.
     */
    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final View checkIcon;

        public MenuItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_drop_menu, parent, false));

            nameView = itemView.findViewById(R.id.tv_menu_item_name);
            checkIcon = itemView.findViewById(R.id.iv_select);
        }

    }

    /**
     * Rows come straight from the menu's items list; selection state and click handling are read
     * from the menu at bind time.
     */
    static final class DropDownAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {

        final DropDownMenu<?> dropDownMenu;

        DropDownAdapter(DropDownMenu<?> dropDownMenu) {
            this.dropDownMenu = dropDownMenu;
        }

        @NonNull
        @Override
        public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final MenuItemViewHolder holder, int position) {
            final DateHeaderInfo item = dropDownMenu.items.get(position);
            final String value = (String) item.label;

            // Compares against the menu's current selectedPosition, so only a rebind after it
            // changes moves the check mark.
            final boolean selected = dropDownMenu.selectedPosition == position;

            final TextView nameView = holder.nameView;
            nameView.setSelected(selected);
            nameView.setText(value);

            holder.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);

            // A new listener is bound for each row, capturing the holder and that row's item.
            holder.itemView.setOnClickListener(new MenuItemClickListener(this, holder, item));
        }

        @Override
        public int getItemCount() {
            return dropDownMenu.items.size();
        }

    }

}
