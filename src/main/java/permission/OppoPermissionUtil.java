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
    HashSet localHashSet = new HashSet();
    localHashSet.add(Integer.valueOf(1));
    localHashSet.add(Integer.valueOf(2));
    localHashSet.add(Integer.valueOf(4));
    localHashSet.add(Integer.valueOf(7));
    localHashSet.add(Integer.valueOf(8));
    localHashSet.add(Integer.valueOf(5));
    localHashSet.add(Integer.valueOf(9));
    if (PermissionHelper.isAndroidROrLater())
      localHashSet.add(Integer.valueOf(15));
    return localHashSet;
  }

  @Override
  public final int checkPermissionState(int requestCode, Context context)
  {
    if (requestCode == 1)
    {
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
    return 1;
  }

  @Override
  public final void requestPermission(Activity paramActivity, PermissionCheckHelper permissionCheckHelper)
  {
    int i = permissionCheckHelper.requestCode;
    if (i == 1)
      new zc_2(3, this, paramActivity).run();
    else if (i == 2)
      // Code 2: the code does not say which ColorOS screen this is (runner.ActivityRunner case 3 is not in the tree); the base logs it.
      super.requestPermission(paramActivity, permissionCheckHelper);
    else if (i == 4)
      new bd_2(5, this, paramActivity).run();
    else if (i == 7)
      // Code 7: the code does not say which ColorOS screen this is (sdk.y_2 case 5 is not in the tree); the base logs it.
      super.requestPermission(paramActivity, permissionCheckHelper);
    else
      super.requestPermission(paramActivity, permissionCheckHelper);
  }
}
