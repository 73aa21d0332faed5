/*
 * Visitor for the second APK pass, over the files JunkHelper.scanFiles reports from the storage
 * root. A path the first walk already stored in seenApks is skipped, so an APK found by both
 * passes is not reported twice. Cancellation follows the scan callback.
 */
package junk;

import scandata.FileInfo;
import scanner.FileVisitor;
import scanner.ScanCallback;

public final class NewApkScanCallback implements FileVisitor {
    public final ApkJunkScanner outer;
    public final Scanner.Callback callback;

    public NewApkScanCallback(ApkJunkScanner apkJunkScanner, ScanCallback scanCallback) {
        this.outer = apkJunkScanner;
        this.callback = scanCallback;
    }

    @Override
    public final void onFile(FileInfo fileInfo) {
        ApkJunkScanner apkJunkScanner = this.outer;
        if (!apkJunkScanner.seenApks.contains(fileInfo.path)) {
            ApkJunkScanner.collectApkInfo(apkJunkScanner, fileInfo, this.callback);
        }
    }

    @Override
    public final boolean isCancelled() {
        return ((ScanCallback) this.callback).isCancelled();
    }
}
