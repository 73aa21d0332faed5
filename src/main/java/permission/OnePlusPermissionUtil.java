/*
 * Supplies the permission codes, state checks and request actions used on OnePlus devices.
 * checkPermissionState reads codes 1, 5, 8, 9 and 15, reports -1 for 3 and 4, and 1 for any other
 * code; requestPermission handles 3 and 4 itself and passes the rest to the base class.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.applovin.impl.mediation.r_2;

import java.util.HashSet;

import app.core3.Logger2;
import app.permission.PermissionHelper;
import app.permission.PermissionUtil;
import app.permission2.PermissionCheckHelper;
import tasks.ErrorCallbackTask;

public final class OnePlusPermissionUtil extends PermissionUtil
{
  public static final Logger2 log = new Logger2("OnePlusPermissionUtil");

  @Override
  public final HashSet getPermissions()
  {
    HashSet<Integer> permissions = new HashSet();
    permissions.add(Integer.valueOf(1));
    permissions.add(Integer.valueOf(4));
    permissions.add(Integer.valueOf(3));
    permissions.add(Integer.valueOf(8));
    permissions.add(Integer.valueOf(5));
    permissions.add(Integer.valueOf(9));
    // Code 15 is offered only when PermissionHelper reports Android R or later.
    if (PermissionHelper.isAndroidROrLater())
      permissions.add(Integer.valueOf(15));
    return permissions;
  }

  @Override
  public final int checkPermissionState(int requestCode, Context context)
  {
    if (requestCode == 1)
    {
      // 1 when the app may draw overlays, otherwise 0.
      return Settings.canDrawOverlays(context) ? 1 : 0;
    }
    if (requestCode == 4)
      return -1;
    if (requestCode == 5)
      return PermissionHelper.isNotificationListenerEnabled(context);
    if (requestCode == 3)
      return -1;
    if (requestCode == 8)
      return PermissionHelper.hasUsageStatsAccess(context);
    if (requestCode == 9)
      return PermissionHelper.isAccessibilityEnabled(context);
    if (requestCode == 15)
      return PermissionHelper.isAllFilesAccessGranted();
    // Codes without a branch count as granted.
    return 1;
  }

  @Override
  public final void requestPermission(Activity activity, PermissionCheckHelper permissionCheckHelper)
  {
    int requestCode = permissionCheckHelper.requestCode;
    // Codes 4 and 3 run their runnables synchronously; all other codes use the base class.
    if (requestCode == 4)
      new r_2(4, this, activity).run();
    else if (requestCode == 3)
      new ErrorCallbackTask(3, this, activity).run();
    else
      super.requestPermission(activity, permissionCheckHelper);
  }
}
