package app.permission.listener;

import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/** The title of a permission manager tab is selected and bold while its page is shown. */
public final class TabTitleChangeListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final TextView titleView;

    public TabTitleChangeListener(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setSelected(true);
        titleView.getPaint().setFakeBoldText(true);
        titleView.invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setSelected(false);
        titleView.getPaint().setFakeBoldText(false);
        titleView.invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Only the selection changes the title; the swipe in between leaves it as it is.
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // As onLeave.
    }
}
