/*
 * Click listener that dispatches on actionType like its siblings, with target cast per branch.
 * Value 0 starts the location permission check, 1 starts a new thread and then closes the screen,
 * and 2 closes the app lock setup screen. Value 3 calls
 * PermissionHelper.requestIgnoreBatteryOptimizations and dismisses the dialog, and any other value
 * acts on the permission manager screen's title bar.
 */
package app.ui.listener3;

import android.view.View;

import androidx.activity.w_2;
import androidx.fragment.app.FragmentActivity;

import app.billing.CallbackDispatcher;

import com.welvelix.common.ui.view.TitleBar;

import app.permission.PermissionHelper;

import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/**
 * 多个页面共用的点击监听器, 按 actionType 分派
 */
public final class TaskClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public TaskClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                // 请求定位
                WeatherMainActivity activity = (WeatherMainActivity) this.target;
                activity.checkLocationPermission(new CallbackDispatcher(activity), true);
                break;
            }
            case 1: {
                // 在后台线程执行操作后关闭页面
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) this.target;
                // finish() runs right after start() without waiting, so the thread keeps running
                // after the screen closes.
                new Thread(new w_2(activity, 7)).start();
                activity.finish();
                break;
            }
            case 2:
                ((InitAppLockActivity) this.target).finish();
                break;
            case 3: {
                // 请求忽略电池优化并关闭对话框
                SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment fragment =
                        (SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                // When the fragment is detached, neither the request nor the dismiss happens;
                // unlike NavigationClickListener case 3, no analytics event is sent here.
                if (activity != null) {
                    PermissionHelper.requestIgnoreBatteryOptimizations(activity, 257);
                    fragment.dismissDialog(activity);
                }
                break;
            }
            // Every unmatched actionType, negatives included, lands here, so target must be a
            // PermissionManagerMainActivity.
            default:
                ((PermissionManagerMainActivity) this.target).titleBar.j(TitleBar.l_2.View);
                break;
        }
    }
}
