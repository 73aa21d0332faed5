package cleaner;

import android.content.Context;

import java.io.File;

import app.device.AndroidUtils;
import browser.web.file.ora.R;
import items.ApkJunkItem;
import scandata.FileInfo;
import scanner.FileVisitor;

/** APK checks and the storage walk of the junk scan. */
public final class JunkHelper {
    /** Folders deeper than this are not walked; APKs sit near the top of storage. */
    public static final int MAX_DEPTH = 5;

    /** 0 the same or a newer version is installed, 1 not installed, 2 the APK is newer. */
    public static int getInstallState(Context context, AndroidUtils.ApkInfo apkInfo) {
        if (apkInfo.packageName == null || !AndroidUtils.isAppInstalled(context, apkInfo.packageName)) {
            return 1;
        }
        AndroidUtils.VersionInfo installed = AndroidUtils.getVersionInfo(context, apkInfo.packageName);
        if (installed != null && installed.versionCode < apkInfo.versionCode) {
            return 2;
        }
        return 0;
    }

    /** Installed and broken APKs are suggested for removal; others get no comment. */
    public static String getComment(Context context, ApkJunkItem item) {
        if (item.installState == 0 || item.installState == -1) {
            return context.getString(R.string.comment_suggest_to_remove);
        }
        return null;
    }

    /** Walks the given files depth first and hands every .apk file to the visitor. */
    public static void scanFiles(File[] files, FileVisitor visitor, int depth) {
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            if (visitor.isCancelled()) {
                return;
            }
            if (file.isDirectory()) {
                // Hidden folders and Android/ (app data) are skipped.
                if (!file.getName().startsWith(".") && !(depth == 0 && file.getName().equals("Android"))) {
                    scanFiles(file.listFiles(), visitor, depth + 1);
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                visitor.onFile(new FileInfo(file.getAbsolutePath(), file.length()));
            }
        }
    }
}
