/*
 * Shows or hides the divider line at the bottom of a ThinkItemView.
 * ThinkItemView.setDividerVisible posts this runnable, so it runs later on the UI thread, and the
 * icon width it reads is whatever the last layout produced, or 0 if there has been none. The
 * divider view is created once and reused, and later runs change only its margins and visibility.
 * Both branches end with requestLayout and invalidate so that the new state is measured and drawn.
 */
package app.ui.click;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import browser.web.file.ora.R;

import app.device.AndroidUtils;
import compat.ColorResolver;

public final class DividerLayoutRunnable implements Runnable {
    public final ThinkItemView item;
    public final boolean visible;

    public DividerLayoutRunnable(ThinkItemView thinkItemView, boolean visible) {
        this.item = thinkItemView;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ThinkItemView thinkItemView = this.item;
        // Hiding never creates the divider; it only sets an existing one to GONE so that it takes
        // no space.
        if (this.visible) {
            Resources resources = thinkItemView.getResources();
            if (thinkItemView.dividerView == null) {
                thinkItemView.dividerView = new View(thinkItemView.getContext());
                thinkItemView.dividerView.setBackgroundColor(ColorResolver.getColor(thinkItemView.getContext(), R.color.th_list_divider));
                // The width is MATCH_PARENT, so margins alone set the divider's horizontal extent.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.th_list_item_divider_height));
                thinkItemView.dividerView.setLayoutParams(layoutParams);
                // The divider is added as the last child, so in this vertical LinearLayout it sits
                // below the inflated row content. The null check above keeps it from being added
                // twice.
                thinkItemView.addView(thinkItemView.dividerView);
            }
            LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) thinkItemView.dividerView.getLayoutParams();
            View view = thinkItemView.iconView;
            // When the icon is VISIBLE and the resource flag is set, the divider starts after
            // the icon. The start margin is item margin + icon width + after-icon margin, for
            // example 16 + 24 + 8 = 48 px. In RTL that margin goes on the right side.
            if (view != null && view.getVisibility() == View.VISIBLE && resources.getBoolean(R.bool.th_list_item_divider_after_icon)) {
                int itemMargin = resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal);
                int startMargin = itemMargin + resources.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon) + view.getWidth();
                if (AndroidUtils.isRtl(thinkItemView.getContext())) {
                    dividerParams.setMargins(itemMargin, 0, startMargin, 0);
                } else {
                    dividerParams.setMargins(startMargin, 0, itemMargin, 0);
                }
            } else {
                // Otherwise the divider is inset by the item margin on both sides, for example 16
                // px on the left and 16 px on the right.
                dividerParams.setMargins(resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0, resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0);
            }
            // Setting the params again makes the view apply the changed margins.
            thinkItemView.dividerView.setLayoutParams(dividerParams);
            thinkItemView.dividerView.setVisibility(View.VISIBLE);
        } else {
            View dividerView = thinkItemView.dividerView;
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }
        thinkItemView.requestLayout();
        thinkItemView.invalidate();
    }
}
