// Stand-in for MagicIndicator's MagicIndicator: a frame that holds one navigator and shows it full size.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import indicator.PagerNavigator;
import navigator.TabNavigator;

public class MagicIndicator extends FrameLayout {
    /** The navigator shown, or null. */
    public PagerNavigator a;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(PagerNavigator navigator) {
        if (a == navigator) {
            return;
        }
        removeAllViews();
        a = navigator;
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // The pager's callbacks, handed on to the navigator.
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (a != null) {
            a.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (a != null) {
            a.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (a instanceof TabNavigator) {
            ((TabNavigator) a).helper.scrollState = state;
        }
    }
}
