/*
 * Runnable whose taskType picks one of two jobs over three untyped arguments. Type 0 marks a
 * CancelFlag cancelled and releases a CountDownLatch. Any other type reads the permissions a
 * package requests and keeps those that have both a title and a comment string resource. It splits
 * them into a sensitive and a normal ExpandableGroup and posts both groups, with the sensitive
 * count, to the presenter's main handler as a PermissionPostResult. The arguments must match the
 * types each branch casts them to, or run throws ClassCastException.
 */
package app.pridaria;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;


import browser.web.file.ora.R;

import cancellation.CancelFlag;

import app.core3.Logger2;

import expandable.ExpandableGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import permissionmanager.PermissionManager;
import permissionmanager.PermissionNameComparator;

import app.permissions.AppPermission;
import app.permissions.PermissionEntry;
import app.permissions.SensitivePermissionEntry;

import permissionui.PermissionPostResult;

public final class PermissionLoadTask implements Runnable {
    /**
     * taskType selects the branch in run. For type 0, first, second and third are cast to
     * MediaDetector, CancelFlag and CountDownLatch. For any other type they are cast to
     * AppPermissionsPresenter, a package name String and a Context.
     */
    public PermissionLoadTask(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                MediaDetector detector = (MediaDetector) first;
                CancelFlag cancelFlag = (CancelFlag) second;
                CountDownLatch countDownLatch = (CountDownLatch) third;
                detector.loadingController.getClass();
                // The flag is set before countDown, so a thread returning from await on this latch
                // sees cancelled as true.
                cancelFlag.cancelled = true;
                MediaDetector.LOG.debug("isCancelled: " + cancelFlag.cancelled);
                countDownLatch.countDown();
                return;
            // Type 1 was a library internal (the player's offline DRM licence helper) that no app
            // code posts: left out. Any other taskType runs the permission listing.
            default:
                AppPermissionsPresenter appPermissionsPresenter = (AppPermissionsPresenter) first;
                String pkgName = (String) second;
                Context context = (Context) third;
                PermissionManager permissionManager = appPermissionsPresenter.permissionManager;
                Logger2 log = PermissionManager.LOG;
                // Stays empty if there is no package manager or the package is not found, which
                // leaves both groups holding only their empty-group placeholder.
                ArrayList<AppPermission> appPermissions = new ArrayList<>();
                PackageManager packageManager = permissionManager.context.getPackageManager();
                if (packageManager != null) {
                    try {
                        // GET_PERMISSIONS fills requestedPermissions and the parallel
                        // requestedPermissionsFlags array read in the loop.
                        PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
                        log.debug("Permissions of app, pkg: " + pkgName);
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        if (requestedPermissions != null) {
                            List<String> permissionNames = Arrays.asList(requestedPermissions);
                            int size = permissionNames.size();
                            for (int i = 0; i < size; i++) {
                                String permissionName = permissionNames.get(i);
                                // Flags are indexed like the names, so the
                                // REQUESTED_PERMISSION_GRANTED bit at position i tells whether
                                // permission i is granted.
                                boolean granted = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                                // A result of -1 from findPermissionIndex means PermissionManager
                                // does not know this name.
                                boolean listed = PermissionManager.findPermissionIndex(permissionName) != -1;
                                AppPermission appPermission = new AppPermission(permissionName, granted, listed);
                                log.debug(i + ": " + appPermission);
                                appPermissions.add(appPermission);
                            }
                            // Sorting happens before grouping, so each group keeps this order.
                            appPermissions.sort(Comparator.comparing(new PermissionNameComparator()));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package is only logged, and the list stays empty.
                        log.error(null, e);
                    }
                }

                ExpandableGroup g1 = new ExpandableGroup<>("sensitive_permission", new ArrayList<>());
                ExpandableGroup g2 = new ExpandableGroup<>("normal_permission", new ArrayList<>());
                // Counts only real sensitive entries, never the placeholder added below.
                int count = 0;
                for (AppPermission perm : appPermissions) {
                    String invalidPermCode = perm.permissionCode;
                    String name = null;
                    if (context != null) {
                        // Only platform permissions can get a name: for example,
                        // android.permission.CAMERA is looked up as the string resource
                        // title_android_permission_CAMERA in the app's own package.
                        if (invalidPermCode.contains("android.permission.")) {
                            String newName = invalidPermCode.replace("android.permission.", "title_android_permission_");
                            Integer value = null;
                            try {
                                // getIdentifier returns 0 when no such resource exists;
                                // getString(0) then throws, and the catch leaves name null.
                                value = context.getResources().getIdentifier(newName, "string", context.getPackageName());
                            } catch (Exception e) {
                            }
                            if (value != null) {
                                try { name = context.getString(value.intValue()); } catch (Exception e) { name=null; }
                            }
                        }
                    }
                    String desc = null;
                    if (context != null) {
                        String c = perm.permissionCode;
                        if (c.contains("android.permission.")) {
                            // The same lookup with the comment_ prefix supplies the description,
                            // e.g. comment_android_permission_CAMERA.
                            String newName = c.replace("android.permission.", "comment_android_permission_");
                            Integer value = null;
                            try {
                                value = context.getResources().getIdentifier(newName, "string", context.getPackageName());
                            } catch (Exception e) {
                            }
                            if (value != null) {
                                try { desc = context.getString(value.intValue()); } catch (Exception e) { desc=null; }
                            }
                        }
                    }
                    // A permission lacking either string is left out of both groups, including any
                    // permission outside the android.permission. namespace.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(desc)) continue;
                    PermissionEntry entry = new PermissionEntry(name, desc, perm);

                    // isSensitive decides the group, and only sensitive entries raise count.
                    if (entry.isSensitive()) {
                        g1.items.add(entry);
                        count++;
                    } else {
                        g2.items.add(entry);
                    }
                }
                List list = g1.items;
                // An empty group gets one SensitivePermissionEntry carrying the empty-group
                // message; its boolean is true here and false for the normal group.
                if (list.size() == 0) {
                    list.add(new SensitivePermissionEntry(context.getString(R.string.comment_permission_empty_sensitive), true));
                }
                List list2 = g2.items;
                if (list2.size() == 0) {
                    list2.add(new SensitivePermissionEntry(context.getString(R.string.comment_permission_empty_normal), false));
                }


                // The sensitive group goes first and the normal group second; count travels with
                // them.
                ArrayList list3 = new ArrayList();
                list3.add(g1);
                list3.add(g2);
                // Posting through mainHandler means PermissionPostResult runs on that handler's
                // thread, not on the thread running this task.
                appPermissionsPresenter.mainHandler.post(new PermissionPostResult(appPermissionsPresenter, list3, count));
                return;
        }
    }


    /**
     * Fixed at construction: 0 means cancellation, and any other value means the permission
     * listing.
     */
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;
}
