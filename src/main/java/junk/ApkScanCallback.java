/*
 * Visitor for the first APK pass. Each .apk file the walk reports becomes a junk item, and its
 * path is stored in seenApks so the second pass skips it. Cancellation follows the scan callback.
 */
package junk;

import scandata.FileInfo;
import scanner.FileVisitor;
import scanner.ScanCallback;

public final class ApkScanCallback implements FileVisitor {
    public final ApkJunkScanner outer;
    public final Scanner.Callback callback;

    public ApkScanCallback(ApkJunkScanner apkJunkScanner, ScanCallback scanCallback) {
        this.outer = apkJunkScanner;
        this.callback = scanCallback;
    }

    @Override
    public final void onFile(FileInfo fileInfo) {
        ApkJunkScanner apkJunkScanner = this.outer;
        ApkJunkScanner.collectApkInfo(apkJunkScanner, fileInfo, this.callback);
        apkJunkScanner.seenApks.add(fileInfo.path);
    }

    @Override
    public final boolean isCancelled() {
        return ((ScanCallback) this.callback).isCancelled();
    }
}
