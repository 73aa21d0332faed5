/*
 * Wraps the cloud-scan engine behind two blocking calls, one for app info and one for file paths.
 * The constructor sets up the engine for the INTL region with fixed connection and socket timeouts
 * and rewrites the engine's shared preferences to match. Each scan starts an SDK task on a new
 * thread with a callback and a one-count latch. It then blocks the caller until the callback
 * reports finish, error or cancel, and returns the list the callback filled. cancelScan sets the
 * engine's canceled flag, which every scan from this instance shares.
 */
package app.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import cloudscan.AppScanTask;

import cloudscan.CloudScanEngine;

import cloudscan.CloudScanEngine.ScanHandler;

import cloudscan.FileScanTask;

import app.core3.Logger2;

import app.scan.model.VirusScanInfo;

import scanning.BaseScanner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class CloudScanner extends BaseScanner {

    public static final Logger2 logger = Logger2.create(CloudScanner.class);
    public final CloudScanEngine engine;

    public CloudScanner(Context context) {
        super(context);

        Context context2 = (Context) this.context;
        Context appContext = context2.getApplicationContext();
        // callerName is static, so every construction overwrites it with the latest context's
        // class name.
        CloudScanEngine.callerName = context2.getClass().getSimpleName();

        com.lorlebex.sdk.data.d_2 region = com.lorlebex.sdk.data.d_2.INTL;
        CloudScanEngine engine = new CloudScanEngine();
        engine.scannedCount = 0;
        engine.totalCount = 0;
        engine.canceled = Boolean.FALSE;
        engine.handler = new ScanHandler(engine, Looper.getMainLooper());
        engine.context = appContext;
        // The server URL is looked up from regionUrls with the same region stored on the engine.
        engine.region = region;
        engine.serverUrl = CloudScanEngine.regionUrls.get(region);
        // These timeout values are also written to preferences below, so both places must change
        // together.
        engine.connectionTimeout = 7_000;
        engine.socketTimeout = 10_000;
        // key_expire is read before the file is cleared so that it can be written back. Every
        // other stored key is wiped on each construction.
        Long expire = engine.context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE).getLong("key_expire", 0L);
        SharedPreferences.Editor editor = engine.context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the clear is finished before the separate editors below
        // store their values one after another.
        editor.clear();
        editor.commit();
        SharedPreferences.Editor editor2 = engine.context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE).edit();
        editor2.putLong("key_expire", expire);
        editor2.commit();
        SharedPreferences.Editor editor3 = engine.context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE).edit();
        // 0 is written here whatever region was set on the engine above.
        editor3.putInt("client_region", 0);
        editor3.commit();
        SharedPreferences.Editor editor4 = engine.context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE).edit();
        editor4.putInt("client_connection_timeout", 7_000);
        editor4.commit();
        SharedPreferences.Editor editor5 = engine.context.getSharedPreferences("lorlebex_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE).edit();
        editor5.putInt("client_socket_timeout", 10_000);
        editor5.commit();
        this.engine = engine;
    }

    public final void cancelScan() {
        logger.debug("==> cancel");
        // Only sets the shared engine flag; this class resets it nowhere except the constructor.
        this.engine.canceled = true;
    }

    public final ArrayList scanApps(ArrayList infoList, ScanListener callback) {
        logger.debug("==> scanApps");
        final ArrayList appInfoList = new ArrayList();

        com.lorlebex.sdk.data.c_2 appInfo;
        // Copies three fields of each VirusScanInfo into an SDK request object. The unchecked cast
        // relies on the list holding only VirusScanInfo, or the loop throws ClassCastException.
        for (VirusScanInfo vsInfo : (ArrayList<VirusScanInfo>) infoList) {
            appInfo = new com.lorlebex.sdk.data.c_2();
            appInfo.a = vsInfo.appName;
            appInfo.c = vsInfo.version;
            appInfo.b_4 = vsInfo.md5;
            appInfoList.add(appInfo);
        }

        ArrayList scanResultList = new ArrayList();
        int total = appInfoList.size();
        // One count is enough because the finish, error and cancel handlers each count down once.
        CountDownLatch latch = new CountDownLatch(1);
        AppScanCallback scanCallback = new AppScanCallback(this, callback, total, latch, scanResultList);
        // A fresh thread is started for each scan, and the latch is the only link back to this
        // call.
        new Thread(new AppScanTask(engine, scanCallback, appInfoList)).start();

        try {
            // Blocks the calling thread for the whole scan. If interrupted, it logs the error and
            // returns whatever results exist so far.
            latch.await();
        } catch (InterruptedException e) {
            logger.error(null, e);
        }

        return scanResultList;
    }

    /**
     * Same blocking pattern as scanApps, but the paths go to the SDK unchanged and the results
     * come from FileScanCallback.
     */
    public final ArrayList scanFiles(ArrayList filePathList, ScanListener callback) {
        ArrayList scanResultList = new ArrayList();
        CountDownLatch latch = new CountDownLatch(1);
        FileScanCallback scanCallback = new FileScanCallback(this, callback, latch, scanResultList);
        new Thread(new FileScanTask(engine, scanCallback, filePathList)).start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            logger.error(null, e);
        }

        return scanResultList;
    }
}
