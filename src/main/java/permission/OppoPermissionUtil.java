/*
 * Supplies the permission codes, state checks and request actions used on Oppo devices.
 * checkPermissionState reads codes 1, 5, 8, 9 and 15, reports -1 for 2, 4 and 7, and 1 for
 * anything else; requestPermission runs its own runnables for codes 1 and 4 and leaves the rest to
 * the base class.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.applovin.impl.bd_2;
import com.applovin.impl.zc_2;

import java.util.HashSet;

import app.core3.Logger2;
import app.permission.PermissionHelper;
import app.permission.PermissionUtil;
import app.permission2.PermissionCheckHelper;

public final class OppoPermissionUtil extends PermissionUtil
{
  public static final Logger2 log = new Logger2("OppoPermissionUtil");
  public boolean permissionFlag;

  @Override
  public final HashSet getPermissions()
  {
    HashSet permissions = new HashSet();
    permissions.add(Integer.valueOf(1));
    permissions.add(Integer.valueOf(2));
    permissions.add(Integer.valueOf(4));
    permissions.add(Integer.valueOf(7));
    permissions.add(Integer.valueOf(8));
    permissions.add(Integer.valueOf(5));
    permissions.add(Integer.valueOf(9));
    // Code 15 joins the set only on Android R or later, as PermissionHelper reports it.
    if (PermissionHelper.isAndroidROrLater())
      permissions.add(Integer.valueOf(15));
    return permissions;
  }

  @Override
  public final int checkPermissionState(int requestCode, Context context)
  {
    if (requestCode == 1)
    {
      // Overlay permission maps to 1 when granted and 0 otherwise.
      return Settings.canDrawOverlays(context) ? 1 : 0;
    }
    if (requestCode == 2)
      return -1;
    if (requestCode == 4)
      return -1;
    if (requestCode == 5)
      return PermissionHelper.isNotificationListenerEnabled(context);
    if (requestCode == 7)
      return -1;
    if (requestCode == 8)
      return PermissionHelper.hasUsageStatsAccess(context);
    if (requestCode == 9)
      return PermissionHelper.isAccessibilityEnabled(context);
    if (requestCode == 15)
      return PermissionHelper.isAllFilesAccessGranted();
    // Any code not matched above is treated as granted.
    return 1;
  }

  @Override
  public final void requestPermission(Activity activity, PermissionCheckHelper permissionCheckHelper)
  {
    int requestCode = permissionCheckHelper.requestCode;
    // The runnables receive a selector int, this instance and the activity, and run immediately on
    // the calling thread.
    if (requestCode == 1)
      new zc_2(3, this, activity).run();
    else if (requestCode == 2)
      // Code 2: the code does not say which ColorOS screen this is (runner.ActivityRunner case 3 is not in the tree); the base logs it.
      super.requestPermission(activity, permissionCheckHelper);
    else if (requestCode == 4)
      new bd_2(5, this, activity).run();
    else if (requestCode == 7)
      // Code 7: the code does not say which ColorOS screen this is (sdk.y_2 case 5 is not in the tree); the base logs it.
      super.requestPermission(activity, permissionCheckHelper);
    else
      super.requestPermission(activity, permissionCheckHelper);
  }
}
