/*
 * Finds APK files on external storage and reports each as a junk item. scan makes two passes over
 * the storage root: first a walk for .apk files, whose visitor records every path in seenApks,
 * then a JunkHelper.scanFiles pass whose visitor skips those paths. Both visitors call
 * collectApkInfo, which reads the package data, decides selection and adds sizes and items to the
 * scan callback.
 */
package junk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;


import browser.web.file.ora.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.backup.ApkEvents;
import cleaner.JunkHelper;
import app.core3.Logger2;
import files.FileWalker;
import items.ApkJunkItem;
import scandata.FileInfo;
import scandata.ScanSettings;
import scanner.ScanCallback;
import app.device.AndroidUtils;

public final class ApkJunkScanner extends JunkScanner {
    public static final Logger2 LOG = Logger2.forClass(ApkJunkScanner.class);
    /**
     * Paths reported by the first pass; cleared at the start of each scan so a rerun does not skip
     * every file.
     */
    public final HashSet seenApks = new HashSet();
    /**
     * APKs under this directory are treated as backups: tagged as such, and never preselected when
     * their package data can be read.
     */
    public final String backupDir = ApkEvents.getBackupDirPath();

    public ApkJunkScanner(Context context, ScanSettings scanSettings, Set<String> set) {
        super(context, scanSettings, set);
    }

    /**
     * Missing or empty files are dropped without a report. A readable APK is preselected only when
     * getInstallState returns 0 and it is not a backup. An unreadable one gets install state -1
     * and its file name as title, and is always selected.
     */
    public static void collectApkInfo(ApkJunkScanner apkJunkScanner, FileInfo fileInfo, Scanner.Callback scanCallback) {
        File apkFile = new File(fileInfo.path);
        if (apkFile.exists()) {
            if (apkFile.length() > 0) {
                Context context = apkJunkScanner.context;
                AndroidUtils.ApkInfo apkInfo = AndroidUtils.readApkInfo(context.getPackageManager(), apkFile);
                ApkJunkItem apkJunkItem = new ApkJunkItem();
                String apkPath = fileInfo.path;
                boolean startsWith = apkPath.startsWith(apkJunkScanner.backupDir);
                apkJunkItem.isBackup = startsWith;
                if (apkInfo != null) {
                    String versionName = apkInfo.versionName;
                    apkJunkItem.versionName = TextUtils.isEmpty(versionName) ? context.getString(R.string.unknown) : versionName;
                    apkJunkItem.size.set(apkFile.length());
                    apkJunkItem.installState = JunkHelper.getInstallState(context, apkInfo);
                    apkJunkItem.selected = apkJunkItem.installState == 0 && !startsWith;
                    apkJunkItem.path = apkFile.getAbsolutePath();
                    apkJunkItem.title = apkInfo.label;
                    apkJunkItem.comment = JunkHelper.getComment(context, apkJunkItem);
                    apkJunkItem.summary = apkJunkItem.versionName;
                    if (apkJunkItem.isBackup) {
                        apkJunkItem.tag = context.getString(R.string.backup);
                    }
                } else {
                    String message = "Fail to get app data from apk, apk is broken, path: " + apkFile;
                    LOG.warn(message);
                    apkJunkItem.isBackup = apkPath.startsWith(apkJunkScanner.backupDir);
                    apkJunkItem.versionName = context.getString(R.string.unknown);
                    apkJunkItem.size.set(apkFile.length());
                    apkJunkItem.installState = -1;
                    apkJunkItem.selected = true;
                    apkJunkItem.path = apkFile.getAbsolutePath();
                    apkJunkItem.title = apkFile.getName();
                    apkJunkItem.comment = JunkHelper.getComment(context, apkJunkItem);
                    apkJunkItem.summary = apkJunkItem.versionName;
                }
                // An item is reported unless the settings hold a non-empty ignored list that
                // contains it. Its size counts toward the scanned total even when the item itself
                // is left out for having size 0.
                if ((apkJunkScanner.settings.ignoredItems == null || apkJunkScanner.settings.ignoredItems.isEmpty()) || !apkJunkScanner.settings.ignoredItems.contains(apkJunkItem)) {
                    long size = apkJunkItem.size.get();
                    Scanner.Callback callback = (ScanCallback) scanCallback;
                    callback.addScannedSize(size);
                    if (apkJunkItem.size.get() > 0) {
                        callback.addJunkItem(apkJunkItem);
                    }
                }
            }
        }
    }

    @Override
    public final void scan(ScanCallback scanCallback) {
        this.seenApks.clear();
        // The walk must finish first, because the second pass relies on seenApks being filled.
        FileWalker.walk(this.context, Environment.getExternalStorageDirectory().getAbsolutePath(), ".apk", new ApkScanCallback(this, scanCallback));
        JunkHelper.scanFiles(Environment.getExternalStorageDirectory().listFiles(), new NewApkScanCallback(this, scanCallback), 0);
    }
}
