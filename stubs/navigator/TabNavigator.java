// Stand-in for MagicIndicator's CommonNavigator (the app's renamed copy): a row of tab title views with the adapter's indicator under them.
package navigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import indicator.PagerNavigator;

import tabmodel.TabBounds;

public class TabNavigator extends FrameLayout implements PagerNavigator {
    /** The pager's scroll state as the host last reported it. */
    public static final class Helper {
        public int scrollState;
    }

    public fu.a_2 adapter;
    public final Helper helper = new Helper();
    /** Adjust mode (setAdjustMode): the tabs share the width, so the row never scrolls. */
    public boolean fixedLayout;
    public final LinearLayout titleContainer;
    public final HorizontalScrollView scrollView;
    /** Where each tab sits in the row, measured on every layout of the row. */
    public final ArrayList<TabBounds> itemBounds = new ArrayList<>();
    /** The row follows the finger itself, so a selection does not scroll it. */
    public boolean scrollLocked;
    /** Scroll a selected tab to the pivot (a fraction of the visible width) rather than just into view. */
    public boolean centerSelected;
    public float centerPivot = 0.5f;
    public boolean smoothScroll = true;
    private gu.a_2 indicator;
    private int selected = -1;

    public TabNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout content = new FrameLayout(context);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adjust mode: the tabs share the width equally instead of taking their own width. */
    public void setAdjustMode(boolean adjustMode) {
        this.fixedLayout = adjustMode;
    }

    public void setAdapter(fu.a_2 adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        FrameLayout content = (FrameLayout) titleContainer.getParent();
        if (indicator != null) {
            content.removeView(indicator);
        }
        int count = adapter.a();
        for (int i = 0; i < count; i++) {
            iu.a_2 title = adapter.c(i, getContext());
            LinearLayout.LayoutParams lp = fixedLayout
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        indicator = adapter.b(getContext());
        content.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            measureBounds();
            onPageScrolled(Math.max(selected, 0), 0f);
        });
        onPageSelected(0);
    }

    private void measureBounds() {
        itemBounds.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            TabBounds bounds = new TabBounds();
            bounds.left = child.getLeft();
            bounds.top = child.getTop();
            bounds.right = child.getRight();
            bounds.innerLeft = bounds.left;
            bounds.innerRight = bounds.right;
            itemBounds.add(bounds);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null || position == selected) {
            return;
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof iu.a_2) {
                if (i == position) {
                    ((iu.a_2) child).onSelected(i);
                } else if (i == selected || selected < 0) {
                    ((iu.a_2) child).onDeselected();
                }
            }
        }
        selected = position;
        onPageScrolled(position, 0f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (indicator == null || position >= titleContainer.getChildCount()) {
            return;
        }
        View from = titleContainer.getChildAt(position);
        View to = titleContainer.getChildAt(Math.min(position + 1, titleContainer.getChildCount() - 1));
        indicator.onPageScrolled(from.getLeft(), from.getRight(), to.getLeft(), to.getRight(), positionOffset);
    }
}
