/*
 * Supplies the tab strip to MagicIndicator's CommonNavigator. The tab count comes from the main
 * activity's pager adapter, the indicator is a thin line in the primary color, and each title view
 * is inflated from a layout and labelled from the title list. Taps on a tab go to TabClickListener
 * with the tab's index, and selection changes go to TabTitleChangeListener, which holds the title
 * TextView.
 */
package ora.lib.permissionmanager.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.permission.listener.TabClickListener;
import app.permission.listener.TabTitleChangeListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionManagerTabAdapter extends CommonNavigatorAdapter {

    public final PermissionManagerMainActivity activity;
    /**
     * The list is raw, and each element is cast to CharSequence in getTitleView, so a non-text
     * element fails there with a ClassCastException.
     */
    public final List tabTitles;

    /**
     * The list is indexed by tab position in getTitleView. It needs at least getCount() entries.
     */
    public PermissionManagerTabAdapter(PermissionManagerMainActivity activity, ArrayList list) {
        super();
        this.activity = activity;
        this.tabTitles = list;
    }

    @Override
    public final int getCount() {
        // The count is delegated to the pager adapter so that tabs and pages always match. With
        // three pages there are three tabs.
        return this.activity.pagerAdapter.getItemCount();
    }

    @Override
    public final LinePagerIndicator getIndicator(Context it) {
        LinePagerIndicator indicator = new LinePagerIndicator(it);

        indicator.setMode(2);
        indicator.setLineWidth(DensityUtil.dpToPx(60.0F));
        indicator.setLineHeight(DensityUtil.dpToPx(2.0F));
        indicator.setColors(this.activity.getColor(R.color.colorPrimary));
        return indicator;
    }

    @Override
    public final CommonPagerTitleView getTitleView(Context context, int i) {
        CommonPagerTitleView tabView = new CommonPagerTitleView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.tab_permission_manager_indicator, (ViewGroup) tabView, false);

        // The content wraps its width, fills the height and is centered.
        tabView.setContentView(view, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int screenWidth = AndroidUtils.getScreenSize(context).x;
        this.getCount();
        // For example, a 1080px wide screen gives each tab at least 360px, so three tabs fill the
        // width.
        tabView.setMinimumWidth(screenWidth / 3);
        TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_title);
        tabView.setOnPagerTitleChangeListener(new TabTitleChangeListener(tvTitle));
        tabView.setOnClickListener(new TabClickListener(this, i));
        // i indexes tabTitles directly, so the list needs an entry for every position up to
        // getCount minus one.
        tvTitle.setText((CharSequence) tabTitles.get(i));
        return tabView;
    }

}
