/*
 * Supplies the permission codes, state checks and request actions used on devices with the EMUI
 * system property. The constructor parses the EMUI major version once into emuiVersion, and
 * requestPermission and openProtectActivity use it to choose between screens and guide types.
 * checkPermissionState returns 1 or 0 where it can read a state, -1 for several listed codes, and
 * 1 for codes it has no branch for.
 */
package permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.applovin.impl.mediation.p_2;
import com.applovin.impl.t8;
import com.facebook.internal.q_2;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.HashSet;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.permission.PermissionHelper;
import app.permission.PermissionUtil;
import app.permission2.PermissionCheckHelper;
import app.ads.SwitchActionRunnable;
import app.task.ActionRunnable;

public final class HuaweiPermissionUtil extends PermissionUtil
{
  public static final Logger2 log = new Logger2("HuaweiPermissionUtil");
  public final float emuiVersion;

  public HuaweiPermissionUtil()
  {
    // Example: a value ending in "_8.0.0" yields "8.0.0" after the underscore, is cut at the first
    // dot to "8" and parses to 8.0; no underscore, an underscore as the last char, a dot right
    // after it, or a parse error leaves -1.
    String emuiProperty = AndroidUtils.getSystemProperty("ro.build.version.emui");
    float unknownVersion = -1.0F;
    float version = unknownVersion;
    if (emuiProperty != null)
    {
      // the major version follows the '_' and ends at the first '.'
      try
      {
        int i = emuiProperty.indexOf(95);
        if ((i >= 0) && (i <= emuiProperty.length() - 2))
        {
          version = unknownVersion;
          String versionPart = emuiProperty.substring(i + 1);
          i = versionPart.indexOf(46);
          if (i != 0)
          {
            if (i > 0)
              versionPart = versionPart.substring(0, i);
            version = Float.valueOf(versionPart);
          }
        }
      }
      catch (Exception e)
      {
        log.error(null, e);
        version = unknownVersion;
      }
    }
    this.emuiVersion = version;
  }

  @Override
  public final HashSet getPermissions()
  {
    HashSet permissions = new HashSet();
    permissions.add(Integer.valueOf(1));
    permissions.add(Integer.valueOf(4));
    // Below Android O, codes 2 and 3 are offered; from O onward, code 12 is offered in their
    // place.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
    {
      permissions.add(Integer.valueOf(2));
      permissions.add(Integer.valueOf(3));
    }
    else
    {
      permissions.add(Integer.valueOf(12));
    }
    permissions.add(Integer.valueOf(8));
    permissions.add(Integer.valueOf(5));
    permissions.add(Integer.valueOf(9));
    permissions.add(Integer.valueOf(13));
    // Code 15 is added only when PermissionHelper reports Android R or later.
    if (PermissionHelper.isAndroidROrLater())
      permissions.add(Integer.valueOf(15));
    return permissions;
  }

  @Override
  public final int checkPermissionState(int requestCode, Context context)
  {
    if (requestCode == 1)
      return Settings.canDrawOverlays(context) ? 1 : 0;
    if (requestCode == 4)
      return -1;
    if (requestCode == 2)
      return -1;
    if (requestCode == 3)
      return -1;
    if (requestCode == 12)
      return -1;
    if (requestCode == 5)
      return PermissionHelper.isNotificationListenerEnabled(context);
    if (requestCode == 8)
      return PermissionHelper.hasUsageStatsAccess(context);
    if (requestCode == 9)
      return PermissionHelper.isAccessibilityEnabled(context);
    if (requestCode == 15)
      return PermissionHelper.isAllFilesAccessGranted();
    // Codes without a branch, such as 13, count as granted.
    return 1;
  }

  @Override
  public final void requestPermission(Activity activity, PermissionCheckHelper permissionCheckHelper)
  {
    int requestCode = permissionCheckHelper.requestCode;
    if (requestCode == 1)
      new SwitchActionRunnable(3, this, activity).run();
    else if (requestCode == 4)
      new p_2(4, this, activity).run();
    else if (requestCode == 2)
      new ActionRunnable(3, this, activity).run();
    else if (requestCode == 3)
    {
      openProtectActivity(activity);
      // The guide type follows the parsed version: below 5, including the unknown -1, gives 16; 5
      // up to below 8 gives 17; 8 or higher gives 21.
      float version = this.emuiVersion;
      int guideType;
      if (version < 5.0F)
        guideType = 16;
      else
        guideType = version >= 8 ? 21 : 17;
      CommonGuideDialogActivity.showGuide(guideType, activity);
    }
    else if (requestCode == 12)
      new com.applovin.impl.mediation.ads.e_2(2, this, activity).run();
    else if (requestCode == 5)
      // Notification access (request code 5): the settings page with the guide over it.
      jumpToNotificationPermission(activity);
    else if (requestCode == 8)
      new q_2(2, this, activity).run();
    else if (requestCode == 13)
      new com.applovin.impl.sdk.utils.a_2(2, this, activity).run();
    else
    {
      super.requestPermission(activity, permissionCheckHelper);
    }
  }

  /**
   * From version 8, the boot app manager is opened; earlier versions start the MAIN intent for the
   * ProtectActivity component, and a launch failure is only logged.
   */
  public final void openProtectActivity(Activity activity)
  {
    if (this.emuiVersion >= (float)8)
    {
      this.openBootAppManager(activity);
    }
    else
    {
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.setComponent(new ComponentName("", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
      try
      {
        activity.startActivity(intent);
      }
      catch (Exception e)
      {
        log.error(null, e);
      }
    }
  }

  public final void openBootAppManager(Activity activity)
  {
    try
    {
      Intent intent = new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER");
      activity.startActivity(intent);
      // The runnable is posted to the main thread 500 ms after the start succeeds; when no
      // activity handles the action, ActivityNotFoundException skips it and is logged.
      new Handler(Looper.getMainLooper()).postDelayed(new t8(2, this, activity), 500L);
    }
    catch (ActivityNotFoundException e)
    {
      log.error("huawei.intent.action.HSM_BOOTAPP_MANAGER", e);
    }
  }
}
