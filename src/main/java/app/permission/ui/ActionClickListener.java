/*
 * Handles two kinds of click, selected by the int mode given at construction. Mode 0 opens the
 * Android special-access settings screen for a SpecialAccessItem and records an analytics event
 * naming that screen. Any other mode copies a file path to the clipboard and shows a toast. The
 * target and extra fields are cast according to mode, so the creator must pass objects of the
 * types that branch expects.
 */
package app.permission.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import browser.web.file.ora.R;

import analytics.AnalyticsTracker;
import app.browser.web.FileDetailsDialogFragment;
import app.media3.EventAdapter;
import app.permissions.SpecialAccessItem;
import com.velvotra.core.AdsManager;
import app.permission.fragment.SpecialAccessFragment;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
  /**
   * For mode 0 a SpecialAccessAdapter, otherwise a FileDetailsDialogFragment; cast in onClick
   * without checks.
   */
  public final Object target;
  /**
   * For mode 0 the clicked SpecialAccessItem, otherwise the path String to copy.
   */
  public final Object extra;
  public final int mode;

  public ActionClickListener(int mode, Object target, Object extra) {
    this.mode = mode;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        SpecialAccessAdapter specialAccessAdapter = (SpecialAccessAdapter) this.target;
        SpecialAccessItem accessItem = (SpecialAccessItem) this.extra;
        int accessType = accessItem.type;
        final SpecialAccessFragment fragment =
          (SpecialAccessFragment) ((EventAdapter) specialAccessAdapter.listener).target;
        final int flags = SpecialAccessFragment.flags;
        final Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the click is dropped with no analytics and no
        // navigation.
        if (activity != null) {
          final Intent intent;
          // Each known type logs CLK_PM_SpecialAccess with a "to" value naming the destination,
          // then picks the matching settings action. For example, type 5 logs "UsageDataAccess"
          // and opens USAGE_ACCESS_SETTINGS.
          switch (accessType) {
            case 0:
              final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
              final HashMap<String, String> eventParamMap =
                new HashMap();
              eventParamMap.put("to", "DisplayOnTop");
              analyticsTracker.trackEvent("CLK_PM_SpecialAccess", eventParamMap);
              intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
              break;
            case 1:
              final AnalyticsTracker analyticsTracker6 = AnalyticsTracker.getInstance();
              final HashMap<String, String> eventParamMap6 =
                new HashMap();
              eventParamMap6.put("to", "DoNotDisturb");
              analyticsTracker6.trackEvent("CLK_PM_SpecialAccess", eventParamMap6);
              intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
              break;
            case 3:
              final AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance();
              final HashMap<String, String> eventParamMap2 =
                new HashMap();
              eventParamMap2.put("to", "NotificationAccess");
              analyticsTracker2.trackEvent("CLK_PM_SpecialAccess", eventParamMap2);
              intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
              break;
            case 2:
              final AnalyticsTracker analyticsTracker3 = AnalyticsTracker.getInstance();
              final HashMap<String, String> eventParamMap3 =
                new HashMap();
              eventParamMap3.put("to", "ChangeSystemSettings");
              analyticsTracker3.trackEvent("CLK_PM_SpecialAccess", eventParamMap3);
              intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
              break;
            case 5:
              final AnalyticsTracker analyticsTracker4 = AnalyticsTracker.getInstance();
              final HashMap<String, String> eventParamMap4 =
                new HashMap();
              eventParamMap4.put("to", "UsageDataAccess");
              analyticsTracker4.trackEvent("CLK_PM_SpecialAccess", eventParamMap4);
              intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
              break;
            case 4:
              final AnalyticsTracker analyticsTracker5 = AnalyticsTracker.getInstance();
              final HashMap<String, String> eventParamMap5 =
                new HashMap();
              eventParamMap5.put("to", "OptimizeBatteryUsage");
              analyticsTracker5.trackEvent("CLK_PM_SpecialAccess", eventParamMap5);
              intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
              break;
            // Unknown types build no intent, log nothing, and start nothing.
            default:
              intent = null;
              break;
          }
          if (intent != null) {
            // markStartTime is called only when an intent is about to be launched, immediately
            // before startActivity.
            AdsManager.getInstance().markStartTime();
            activity.startActivity(intent);
          }
        }
        return;

      // Every mode other than 0 lands here.
      default:
        FileDetailsDialogFragment fileDetailsDialogFragment =
          (FileDetailsDialogFragment) this.target;
        String path = (String) this.extra;
        Context context = fileDetailsDialogFragment.getContext();
        // Needs both an attached context and a non-empty path; otherwise nothing is copied and no
        // toast appears.
        if (context != null && !TextUtils.isEmpty(path)) {
          ClipboardManager clipboardManager =
            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
          if (!TextUtils.isEmpty(path)) {
            // The clip is plain text labelled "path" whose content is the full path string.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("path", path));
            Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT)
              .show();
          }
        }
    }
  }
}
