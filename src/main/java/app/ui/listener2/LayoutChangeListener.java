/*
 * On each layout pass, this checks whether a CollapsiblePanel's content still fits its container
 * and reacts when the answer changes. It measures the container's inner size, the header's
 * margin-inclusive size minus its padding, the start and end views' widths, and the footer's
 * height with margins. A change in the collapsed flag posts a CloseRunnable. A width change while
 * the panel is expanded posts a DeferredStateTask. Both are queued with view.post, so they run
 * after this callback returns, not during layout.
 */
package app.ui.listener2;

import android.view.View;
import android.view.ViewGroup;

import app.dispatch3.CloseRunnable;
import app.dispatch3.DeferredStateTask;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CollapsiblePanel owner;

    public LayoutChangeListener(CollapsiblePanel collapsiblePanel) {
        this.owner = collapsiblePanel;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CollapsiblePanel collapsiblePanel = this.owner;
        View container = collapsiblePanel.containerView;
        // Inner size excludes the container's padding, and containerView must be non-null because
        // it is not checked.
        int width = (container.getWidth() - container.getPaddingLeft()) - container.getPaddingRight();
        int height = (container.getHeight() - container.getPaddingBottom()) - container.getPaddingTop();
        View header = collapsiblePanel.headerView;
        int headerWidth = CollapsiblePanel.widthWithMargins(header);
        // The header's padding is subtracted from its margin-inclusive width to give its content
        // width; a null header counts as 0 for both.
        int horizontalPadding = header != null ? header.getPaddingRight() + header.getPaddingLeft() : 0;
        int headerContentWidth = headerWidth - horizontalPadding;
        int headerHeight;
        if (header == null) {
            headerHeight = 0;
        } else {
            headerHeight = header.getHeight();
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                headerHeight = marginLayoutParams.bottomMargin + marginLayoutParams.topMargin + headerHeight;
            }
        }
        int verticalPadding = header != null ? header.getPaddingBottom() + header.getPaddingTop() : 0;
        int headerContentHeight = headerHeight - verticalPadding;
        int startWidth = CollapsiblePanel.widthWithMargins(collapsiblePanel.startView);
        // The required width is the larger of the header content width and start plus end widths.
        // For example, a header of 300 with 20 padding gives 280, start 100 plus end 150 gives
        // 250, so max is 280.
        int max = Math.max(headerContentWidth, CollapsiblePanel.widthWithMargins(collapsiblePanel.endView) + startWidth);
        View footer = collapsiblePanel.footerView;
        int footerHeight;
        if (footer == null) {
            footerHeight = 0;
        } else {
            footerHeight = footer.getHeight();
            ViewGroup.LayoutParams layoutParams2 = footer.getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                footerHeight = marginLayoutParams2.bottomMargin + marginLayoutParams2.topMargin + footerHeight;
            }
        }
        // Collapse when the container is too small to hold the content.
        boolean collapsed = width <= max || height <= footerHeight * 2 + headerContentHeight;
        // Only a change in the result is acted on, so repeated layouts with the same outcome post
        // nothing.
        if (collapsiblePanel.collapsed != collapsed) {
            collapsiblePanel.collapsed = collapsed;
            view.post(new CloseRunnable(collapsiblePanel, 2));
        }
        // This compares the new and old widths of the view whose layout changed, not the
        // container's; a change in height alone posts nothing here.
        boolean widthChanged = right - left != oldRight - oldLeft;
        // This reads the flag just updated above, so a pass that collapses the panel posts only
        // the CloseRunnable.
        if (!collapsiblePanel.collapsed && widthChanged) {
            view.post(new DeferredStateTask(collapsiblePanel, 2));
        }
    }
}
