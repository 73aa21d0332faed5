/*
 * Supplies the permission codes, state checks and request actions for MIUI devices, opening
 * security-center and Settings screens with guide dialogs over them. getPermissions lists the
 * codes, checkPermissionState reports 1 or 0 when it can read a state and -1 otherwise, including
 * for unlisted codes, and requestPermission routes each code to a runnable, to
 * launchMiuiPermissionEditor, or to the base class.
 */
package permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import app.permission.AppNameProvider;

import browser.web.file.ora.R;

import com.applovin.impl.a9_2;
import com.applovin.impl.mediation.ads.l_2;
import com.applovin.impl.mediation.ads.CallbackDispatchRunnable;
import com.applovin.impl.mediation.ads.ActionDispatchRunnable;
import com.applovin.impl.sdk.s_2;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.HashSet;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.permission.PermissionConfig;
import app.permission.PermissionHelper;
import app.permission.PermissionUtil;
import app.permission2.PermissionCheckHelper;
import app.player2.DownloadVideoDialogFragment;

public final class MiuiPermissionUtil extends PermissionUtil
{
  public static final Logger2 log = Logger2.create(MiuiPermissionUtil.class);

  /**
   * Targets one of two permission editor activities in com.miui.securitycenter, both given the
   * app's package as extra_pkgname. The guide of the given type is shown only after startActivity
   * returns; any exception from either call is logged and nothing else happens.
   */
  public static void launchMiuiPermissionEditor(Activity activity, int guideType)
  {
    Intent intent;
    String systemProperty = AndroidUtils.getSystemProperty("");
    if ((!"".equalsIgnoreCase(systemProperty)) && (!"".equalsIgnoreCase(AndroidUtils.getSystemProperty("")))) {
      intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
      intent.putExtra("extra_pkgname", activity.getPackageName());
    }
    else
    {
      intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
      intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
      intent.putExtra("extra_pkgname", activity.getPackageName());
    }
    try
    {
      activity.startActivity(intent);
      CommonGuideDialogActivity.showGuide(guideType, activity);
    }
    catch (Exception e)
    {
      log.error(null, e);
    }
  }

  public static void openAccessibilitySettings(Activity activity)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.MAIN");
    String packageName = activity.getPackageName();
    // Asks the Settings activity to show the accessibility service toggle fragment directly, with
    // no headers.
    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
    // This show_fragment_args value of 0 is replaced by the bundle put under the same key further
    // down, since a later putExtra overwrites it.
    intent.putExtra(":android:show_fragment_short_title", 0);
    intent.putExtra(":android:show_fragment_args", 0);
    intent.putExtra(":android:show_fragment_title", 0);
    intent.putExtra(":android:no_headers", true);
    intent.putExtra("setting:ui_options", 1);
    Bundle bundle = new Bundle();
    PermissionConfig.getInstance().getAppNameProvider();
    bundle.putString("summary", null);
    // The fragment's title is the app name from the configured AppNameProvider.
    bundle.putString("title", PermissionConfig.getInstance().getAppNameProvider().getAppName());
    PermissionConfig.getInstance().getAppNameProvider();
    bundle.putString("preference_key", packageName + "/" + null);
    bundle.putParcelable("component_name", new ComponentName(packageName, null));
    bundle.putBoolean("checked", false);
    intent.putExtra(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
    intent.putExtra(":android:show_fragment_args", bundle);
    // There is no try here: if no activity matches, the exception reaches the caller and the guide
    // below is not shown.
    activity.startActivity(intent);
    String message = activity.getString(R.string.dialog_msg_single_option_enable);
    String switchText = activity.getString(R.string.text_open_service);
    // The animated guide gets the enable-service message and switch text from string resources.
    CommonAnimGuideEnableDialogActivity.showGuide(activity, false, message, switchText);
  }

  @Override
  public final HashSet getPermissions()
  {
    HashSet permissions = new HashSet();
    permissions.add(Integer.valueOf(10));
    permissions.add(Integer.valueOf(4));
    permissions.add(Integer.valueOf(2));
    permissions.add(Integer.valueOf(6));
    permissions.add(Integer.valueOf(1));
    permissions.add(Integer.valueOf(11));
    permissions.add(Integer.valueOf(8));
    permissions.add(Integer.valueOf(5));
    permissions.add(Integer.valueOf(9));
    permissions.add(Integer.valueOf(13));
    permissions.add(Integer.valueOf(3));
    permissions.add(Integer.valueOf(14));
    // Code 15 is listed only on Android R or later.
    if (PermissionHelper.isAndroidROrLater())
      permissions.add(Integer.valueOf(15));
    return permissions;
  }

  @Override
  public final int checkPermissionState(int input, Context context)
  {
    // Starts as granted and is lowered to 0 only when the op check returns a mode other than 0.
    int result = 1;
    if (input == 1)
      return Settings.canDrawOverlays(context) ? 1 : 0;
    if (input == 8)
      return PermissionHelper.hasUsageStatsAccess(context);
    if (input == 9)
      return PermissionHelper.isAccessibilityEnabled(context);
    if (input == 5)
      return PermissionHelper.isNotificationListenerEnabled(context);
    // Stays -1 when no AppOpsManager is available or the reflective call fails.
    int state = -1;
    if (input == 10)
    {
      AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
      if (appOpsManager != null)
      {
        // AppOpsManager.checkOpNoThrow is reached through reflection for op 10021
        try
        {
          Class appOpsClass = appOpsManager.getClass();
          Class[] parameterTypes = new Class[] { Integer.TYPE, Integer.TYPE, String.class };
          Integer mode = (Integer)appOpsClass.getMethod("checkOpNoThrow", parameterTypes).invoke(appOpsManager, 10021, android.os.Process.myUid(), context.getPackageName());
          // Mode 0 is AppOpsManager.MODE_ALLOWED; a null result or any other mode counts as not
          // granted.
          if ((mode == null) || (mode.intValue() != 0))
            result = 0;
          state = result;
        }
        catch (Exception e)
        {
          log.error(null, e);
        }
      }
      return state;
    }
    if (input == 15)
      return PermissionHelper.isAllFilesAccessGranted();
    // Listed codes without a check here, such as 2, 4 and 6, and any unlisted code report -1.
    return -1;
  }

  @Override
  public final void requestPermission(Activity activity, PermissionCheckHelper permissionCheckHelper)
  {
    int input = permissionCheckHelper.requestCode;
    // Each runnable is built with a small selector int, this instance and the activity, and runs
    // at once on the calling thread.
    if (input == 1)
      new DownloadVideoDialogFragment(4, this, activity).run();
    else if (input == 4)
      new l_2(5, this, activity).run();
    else if (input == 2)
      // Code 2: the code does not say which MIUI screen this is (qc_2 case 4 is not in the tree); the base logs it.
      super.requestPermission(activity, permissionCheckHelper);
    else if (input == 6)
      // Code 6: the code does not say which MIUI screen this is (actions.ActivityAction case 3 is not in the tree); the base logs it.
      super.requestPermission(activity, permissionCheckHelper);
    else if (input == 9)
      new CallbackDispatchRunnable(4, this, activity).run();
    else if (input == 10)
      launchMiuiPermissionEditor(activity, 34);
    else if (input == 11)
      // Code 11: the code does not say which MIUI screen this is (tasks.ActivityTask case 5 is not in the tree); the base logs it.
      super.requestPermission(activity, permissionCheckHelper);
    else if (input == 13)
      new ActionDispatchRunnable(3, this, activity).run();
    else if (input == 3)
      new s_2(4, this, activity).run();
    else if (input == 14)
      new a9_2(5, this, activity).run();
    else
      super.requestPermission(activity, permissionCheckHelper);
  }
}
