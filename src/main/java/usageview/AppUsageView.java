package usageview;

import cysarel.model.AppUsageData;
import mvpview.BaseView;

/** A page of the app diary: the apps' screen time over its period. */
public interface AppUsageView extends BaseView {
    void showUsageData(AppUsageData appUsageData);
}
