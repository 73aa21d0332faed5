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
    String str = AndroidUtils.getSystemProperty("ro.build.version.emui");
    float f1 = -1.0F;
    float f2 = f1;
    if (str != null)
    {
      // the major version follows the '_' and ends at the first '.'
      try
      {
        int i = str.indexOf(95);
        if ((i >= 0) && (i <= str.length() - 2))
        {
          f2 = f1;
          Object localObject2 = str.substring(i + 1);
          i = ((String)localObject2).indexOf(46);
          if (i != 0)
          {
            if (i > 0)
              localObject2 = ((String)localObject2).substring(0, i);
            f2 = Float.valueOf((String)localObject2);
          }
        }
      }
      catch (Exception localException)
      {
        log.error(null, localException);
        f2 = f1;
      }
    }
    this.emuiVersion = f2;
  }

  @Override
  public final HashSet getPermissions()
  {
    HashSet localHashSet = new HashSet();
    localHashSet.add(Integer.valueOf(1));
    localHashSet.add(Integer.valueOf(4));
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
    {
      localHashSet.add(Integer.valueOf(2));
      localHashSet.add(Integer.valueOf(3));
    }
    else
    {
      localHashSet.add(Integer.valueOf(12));
    }
    localHashSet.add(Integer.valueOf(8));
    localHashSet.add(Integer.valueOf(5));
    localHashSet.add(Integer.valueOf(9));
    localHashSet.add(Integer.valueOf(13));
    if (PermissionHelper.isAndroidROrLater())
      localHashSet.add(Integer.valueOf(15));
    return localHashSet;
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
    return 1;
  }

  @Override
  public final void requestPermission(Activity activity, PermissionCheckHelper permissionCheckHelper)
  {
    int i = permissionCheckHelper.requestCode;
    if (i == 1)
      new SwitchActionRunnable(3, this, activity).run();
    else if (i == 4)
      new p_2(4, this, activity).run();
    else if (i == 2)
      new ActionRunnable(3, this, activity).run();
    else if (i == 3)
    {
      openProtectActivity(activity);
      float f = this.emuiVersion;
      int j;
      if (f < 5.0F)
        j = 16;
      else
        j = f >= 8 ? 21 : 17;
      CommonGuideDialogActivity.showGuide(j, activity);
    }
    else if (i == 12)
      new com.applovin.impl.mediation.ads.e_2(2, this, activity).run();
    else if (i == 5)
      // Notification access (request code 5): the settings page with the guide over it.
      jumpToNotificationPermission(activity);
    else if (i == 8)
      new q_2(2, this, activity).run();
    else if (i == 13)
      new com.applovin.impl.sdk.utils.a_2(2, this, activity).run();
    else
    {
      super.requestPermission(activity, permissionCheckHelper);
    }
  }

  public final void openProtectActivity(Activity activity)
  {
    if (this.emuiVersion >= (float)8)
    {
      this.openBootAppManager(activity);
    }
    else
    {
      Intent localIntent = new Intent("android.intent.action.MAIN");
      localIntent.setComponent(new ComponentName("", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
      try
      {
        activity.startActivity(localIntent);
      }
      catch (Exception localException)
      {
        log.error(null, localException);
      }
    }
  }

  public final void openBootAppManager(Activity paramActivity)
  {
    try
    {
      Intent localIntent = new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER");
      paramActivity.startActivity(localIntent);
      new Handler(Looper.getMainLooper()).postDelayed(new t8(2, this, paramActivity), 500L);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      log.error("huawei.intent.action.HSM_BOOTAPP_MANAGER", localActivityNotFoundException);
    }
  }
}
