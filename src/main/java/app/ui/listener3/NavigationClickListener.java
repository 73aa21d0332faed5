/*
 * One listener class serves several screens. actionType is fixed at construction and picks a
 * branch, and target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException on click. Most branches end by finishing the target screen. Others hand
 * selected apps to the pattern setup screen, log a cancel event, collapse a path list or clear a
 * text field.
 */
package app.ui.listener3;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.RenameVideoDialogFragment;

import java.util.HashSet;

import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.ui.activity.InitLockPatternActivity;
import ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;

import app.device.DataCacheManager;
import analytics.EventParams;

public final class NavigationClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Holds a screen or a dialog fragment, and its real type must match what the branch for
     * actionType casts it to.
     */
    public final Object target;

    public NavigationClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                ((WeatherMainActivity) this.target).finish();
                break;
            case 1: {
                // 卸载检测到的应用
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) this.target;
                // The screen finishes at once and does not wait for the outcome of the
                // ACTION_DELETE request.
                Uri uri = Uri.parse("package:" + activity.scanResult.packageName);
                activity.startActivity(new Intent("android.intent.action.DELETE", uri));
                activity.finish();
                break;
            }
            case 2: {
                // 缓存已选应用并进入图案设置页面
                InitAppLockActivity activity = (InitAppLockActivity) this.target;
                HashSet selectedApps = activity.appAdapter.selectedApps;
                Intent intent = new Intent(activity, InitLockPatternActivity.class);
                // The Intent carries no extras, so the selected set reaches the pattern screen
                // only through this cache entry and its key string.
                DataCacheManager.getInstance().put(selectedApps, "init_applock_pattern://selected_apps");
                activity.startActivity(intent);
                // Passing zero for both animations switches screens with no transition.
                activity.overridePendingTransition(0, 0);
                activity.finish();
                break;
            }
            case 3: {
                // 记录取消事件并关闭页面
                SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment fragment =
                        (SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment) this.target;
                // The cancel event is sent even when the fragment is detached; only the dismiss
                // and finish below need a live activity.
                AnalyticsTracker.getInstance().sendEvent("PER_IgnoreBattery",
                        EventParams.of("result", "canceled", "from", "TaskResult"));
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    fragment.dismissDialog(activity);
                    activity.finish();
                }
                break;
            }
            case 4: {
                // 选择视图可见时先隐藏它, 否则关闭页面
                EmptyFolderMainActivity activity = (EmptyFolderMainActivity) this.target;
                // A first press only collapses the path list, and the next press closes the screen.
                if (activity.pathsView.getVisibility() == View.VISIBLE) {
                    activity.pathsView.setVisibility(View.GONE);
                } else {
                    activity.finish();
                }
                break;
            }
            case 5:
                ((PermissionManagerMainActivity) this.target).finish();
                break;
            case 6:
                // 清空输入框
                TextView input = ((RenameVideoDialogFragment) target).nameEditText;

                // nameEditText may be null, and then the click does nothing.
                if (input != null) {
                    input.setText("");
                }
                break;
            // Every actionType above 6 or below 0 falls here, so target must then be a
            // WidgetFunctionActivity.
            default:
                // 关闭小部件对应的Activity
                ((WidgetFunctionActivity) this.target).finish();
                break;
        }
    }
}
