/*
 * Runs one deferred action chosen by tag a, with the captured object c used as the argument for b.
 * The branches cover an ad view update, a permission guide launch, logging of a media detector
 * error, an AdValue callback, a refresh of the browser tab list, battery sampling and a swap of
 * list data. There is no case 1, so tag 1 and any tag above 6 run the default list branch.
 */
package com.applovin.impl.mediation.ads;

import android.app.Activity;

import battery.BatteryHistory;
import battery.BatterySampleTask;
import battery.BatteryStatus;
import com.applovin.impl.s2_2;
import com.google.android.gms.ads.AdValue;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import listing.ListViewBinding;

import java.util.ArrayList;

import app.browser.model.MediaFile;
import app.pridaria.MediaDetector;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import permission.HuaweiPermissionUtil;
import app.crypto.FloatIntFloatValue;
import transition.TransitionHelper;
import view.news.ContentView;

public final class e_2 implements Runnable {
    // Selects which action run() performs on b and c.
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.c;
        Object obj2 = this.b;
        switch (i) {
            case 0:
                MaxAdViewImpl.b((MaxAdViewImpl) obj2, (s2_2) obj);
                return;
            case 2:
                HuaweiPermissionUtil huaweiPermissionUtil = (HuaweiPermissionUtil) obj2;
                Activity activity = (Activity) obj;
                // The protect screen opens first, and then guide dialog type 21 is shown for the
                // same activity.
                huaweiPermissionUtil.openProtectActivity(activity);
                CommonGuideDialogActivity.show(21, activity);
                return;
            case 3:
                MediaDetector.MediaJsBridge mediaJsBridge = (MediaDetector.MediaJsBridge) obj2;
                String errorMessage = (String) obj;
                mediaJsBridge.getClass();
                MediaDetector.logger.debug("ThMediaJs.onError: " + errorMessage);
                mediaJsBridge.detector.loadingController.getClass();
                return;
            case 4:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.c_2) obj2, (AdValue) obj);
                return;
            case 5:
                BrowserMainPresenter browserMainPresenter = (BrowserMainPresenter) obj2;
                MediaFile mediaFile = (MediaFile) obj;
                ContentView contentView = (ContentView) browserMainPresenter.view;
                // When no view is attached this does nothing. Otherwise the list shows the tabs
                // that match the media file's incognito flag, together with the current tab id.
                if (contentView != null) {
                    contentView.showList(browserMainPresenter.weatherData.getTabs(mediaFile.incognito), browserMainPresenter.weatherData.getCurrentTabId(), null);
                    return;
                }
                return;
            case 6:
                BatterySampleTask batterySampleTask = (BatterySampleTask) obj2;
                FloatIntFloatValue floatIntFloatValue = (FloatIntFloatValue) obj;
                BatteryStatus batteryStatus = batterySampleTask.monitor;
                batteryStatus.getClass();
                BatteryHistory batteryHistory = BatteryHistory.getInstance();
                // Every run adds the sample to series 0, and the two counters below thin out
                // series 1 and 2.
                batteryHistory.addSample(0, floatIntFloatValue);
                // Once a minute and once an hour, also record the sample in the coarser series.
                if ((batteryStatus.minuteTick %= 60) == 0) {
                    batteryHistory.addSample(1, floatIntFloatValue);
                }
                // Each counter is reduced, then tested, then incremented. With minuteTick at 60,
                // the modulo gives 0, series 1 gets the sample and the tick becomes 1. As a result
                // series 1 gets every 60th sample, and the tick stays between 0 and 60.
                batteryStatus.minuteTick++;
                // hourTick follows the same pattern with 3600, so series 2 gets every 3600th
                // sample.
                if ((batteryStatus.hourTick %= 3600) == 0) {
                    batteryHistory.addSample(2, floatIntFloatValue);
                }
                batteryStatus.hourTick++;
                return;
            default:
                ListViewBinding listViewBinding = (ListViewBinding) obj2;
                ArrayList arrayList = (ArrayList) obj;
                // The list view and dialog helper are passed to TransitionHelper before the
                // adapter receives the new data.
                TransitionHelper.begin(listViewBinding.listView, listViewBinding.dialogHelper);
                listViewBinding.adapter.setData(arrayList);
                return;
        }
    }
}
