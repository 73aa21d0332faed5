/*
 * Title bar with a "more" button, plus a separate popup content view that collects menu entries.
 * The popup content is inflated without being attached, so it stays out of this bar's hierarchy.
 * addPopupItem puts entries into its inner linear container in the order it is called.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.indicator.DialogClickListener;

import browser.web.file.ora.R;

public class LockingTitleBar extends FrameLayout {
    public final View fancyCleanIcon;
    public final ImageView moreButton;
    public final ViewGroup popupContainer;
    public LockingTitleBar.PopupMenuWindow popupWindow;

    public LockingTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_locking_title_bar, this, true);
        this.moreButton = (ImageView) rootView.findViewById(R.id.iv_more);
        // With attachToRoot false, this frame only supplies layout params and the popup content is
        // not added as a child.
        this.popupContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.th_popup_actionbar, this, false);
        this.fancyCleanIcon = rootView.findViewById(R.id.ic_fancyclean);
        // The click listener receives this bar.
        this.moreButton.setOnClickListener(new DialogClickListener(this, 2));
    }

    public final void addPopupItem(FrameLayout item) {
        LinearLayout container = (LinearLayout) this.popupContainer.findViewById(R.id.popup_view_container);
        // Entries stack in the order added, so the callers' order sets the menu order.
        container.addView(item);
    }

    public static final class PopupMenuWindow extends PopupWindow {
        public PopupMenuWindow(View contentView) {
            super(contentView);
        }
    }
}
