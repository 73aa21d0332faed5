/*
 * Shows a two-page horizontal pager in which each page holds a 300 dp wide ad box centered on the
 * page. The constructor sets the spacing and installs the inner adapter. The adapter builds each
 * page when the pager asks for it and removes it when the pager discards it. The first page takes
 * 83% of the pager width, so the edge of the second page shows beside it.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DensityUtil;

public class AdDragLayout extends ViewPager {
    public static final int INITIAL_PAGE;

    static {
        INITIAL_PAGE = 0;
    }

    public AdDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each callback of this listener is empty, so adding it changes no paging behaviour.
        OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
            }
        };
        // One pixel of side padding plus clipToPadding false lets neighbouring pages draw into the
        // padding instead of being cut off at its edge.
        this.setPadding(1, 0, 1, 0);
        this.setPageMargin(1);
        this.setClipToPadding(false);
        this.setAdapter(new AdPagerAdapter());
        this.addOnPageChangeListener(pageChangeListener);
    }

    public void setAdDragLayoutListener(AdDragLayout.Listener listener) {
    }

    public interface Listener {
    }

    public final class AdPagerAdapter extends PagerAdapter {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page layout that instantiateItem returned, so removing it undoes
            // that method's addView.
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            // Fixed at two pages, so 0 and 1 are the only positions instantiateItem and
            // getPageWidth receive.
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public final float getPageWidth(int position) {
            // The width is a fraction of the pager width. With a 1000 px pager, position 0 is 830
            // px wide and 170 px of page 1 stays visible beside it.
            return position == 0 ? 0.83f : 1.0f;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            LinearLayout pageLayout = new LinearLayout(container.getContext());
            pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The ad box sits in the middle of the page.
            pageLayout.setGravity(Gravity.CENTER);
            // The page must be added to the container before it is returned, because destroyItem
            // later removes this same view.
            container.addView(pageLayout);
            FrameLayout adContainer = new FrameLayout(container.getContext());
            // -2 is WRAP_CONTENT, so the box is 300 dp wide and as tall as whatever is put into
            // it.
            adContainer.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(container.getContext(), 300.0f), -2));
            pageLayout.addView(adContainer);

            return pageLayout;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the view itself as the page
            // key.
            return view == object;
        }

    }
}
