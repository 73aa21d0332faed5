/*
 * Runs one deferred action chosen by tag a, passing the captured object c to the target b. Tags 0
 * to 5 forward to ad SDK helpers, to image view updates and to the media detector's background URL
 * loader. Any other tag builds the permission manager's grouped list. That branch fills each
 * permission group with its matching keys, sorts the groups and hands them to the presenter's main
 * handler in an l_2 runnable with tag 8.
 */
package com.applovin.impl.mediation.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.ImageView;

import grouping.GroupOrderKey;
import grouping.PermissionGroupList;
import app.pridaria.MediaDetector;
import app.permissions.PackageEntry;
import app.permissions.PackageGroup;
import app.permissions.PackageKey;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.gms.ads.AdValue;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.VungleError;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

public final class j_2 implements Runnable {
    // Selects which action run() performs on b and c.
    public final int a;
    public final Object b;
    public final Object c;

    public j_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.c;
        Object obj2 = this.b;
        switch (i) {
            case 0:
                MaxFullscreenAdImpl.e((MaxFullscreenAdImpl) obj2, (String) obj);
                return;
            case 1:
                s3_2.e((s3_2) obj2, (WebView) obj);
                return;
            case 2:
                ImageViewUtils.c((ImageView) obj2, (Bitmap) obj);
                return;
            case 3:
                MediaDetector.MediaJsBridge mediaJsBridge = (MediaDetector.MediaJsBridge) obj2;
                String url = (String) obj;
                // This URL is queued with null in place of headers.
                mediaJsBridge.detector.bgLoader.addBgUrl(url, null);
                return;
            case 4:
                BaseFullscreenAd$play$2.f((com.vungle.ads.BaseFullscreenAd) obj2, (VungleError) obj);
                return;
            case 5:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2.c_2) obj2, (AdValue) obj);
                return;
            default:
                PermissionManagerLabelPresenter permissionManagerLabelPresenter = (PermissionManagerLabelPresenter) obj2;
                Context appContext = (Context) obj;
                permissionManagerLabelPresenter.getClass();
                ArrayList groups = new PermissionGroupList(appContext);
                ArrayList permissions = permissionManagerLabelPresenter.permissionManager.getPermissions();
                Iterator it = groups.iterator();
                while (it.hasNext()) {
                    PackageGroup packageGroup = (PackageGroup) it.next();
                    Iterator it2 = permissions.iterator();
                    while (it2.hasNext()) {
                        PackageKey packageKey = (PackageKey) it2.next();
                        // Each group owns one bit of the key's group mask.
                        if (((1 << packageGroup.groupId) & packageKey.lookupVersion) != 0) {
                            // For example, groupId 3 tests mask 8, and a lookupVersion of 10
                            // (binary 1010) has that bit set, so the key joins group 3. A single
                            // key can join several groups.
                            packageGroup.items.add(packageKey);
                        }
                    }
                    // A group with no matching key gets one placeholder entry named "null", so no
                    // group is left empty.
                    if (packageGroup.items.size() <= 0) {
                        PackageEntry packageEntry = new PackageEntry("null", "null");
                        packageGroup.items.add(packageEntry);
                    }
                }
                // Groups are ordered by the int key that GroupOrderKey extracts, and only after
                // every group has been filled.
                groups.sort(Comparator.comparingInt(new GroupOrderKey()));
                // The sorted list is handed over as it is, and this runnable does no further work
                // on it after posting.
                permissionManagerLabelPresenter.mainHandler.post(new l_2(8, permissionManagerLabelPresenter, groups));
                return;
        }
    }
}
