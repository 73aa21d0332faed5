// Stand-in for MagicIndicator's CommonPagerTitleView (shrunk name): a tab frame holding a custom content view.
package iu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import titleview.PagerTitleView;

public class a_2 extends FrameLayout {
    private PagerTitleView.OnTitleStateListener listener;

    public a_2(Context context) {
        super(context);
    }

    /** Sets the content view of the tab. */
    public void e(View content, LayoutParams params) {
        removeAllViews();
        addView(content, params);
    }

    public void setOnPagerTitleChangeListener(PagerTitleView.OnTitleStateListener listener) {
        this.listener = listener;
    }

    public void onSelected(int index) {
        if (listener != null) {
            listener.onSortOrderShown(index);
        }
    }

    public void onDeselected() {
        if (listener != null) {
            listener.onSortOrderHidden();
        }
    }
}
