// Stand-in for the cloud scan SDK: checks files (by their MD5) with the virus patterns server.
package cloudscan;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import com.lorlebex.sdk.data.b_2;

public final class FileScanTask implements Runnable {
    public final CloudScanEngine engine;
    public final ScanCallback callback;
    public final List<String> paths;

    public FileScanTask(CloudScanEngine engine, ScanCallback callback, List<String> paths) {
        this.engine = engine;
        this.callback = callback;
        this.paths = paths;
    }

    @Override
    public void run() {
        callback.onScanStarted();
        List<b_2> items = new ArrayList<>();
        for (String path : paths) {
            if (Boolean.TRUE.equals(engine.canceled)) {
                callback.onScanCanceled();
                return;
            }
            b_2 item = new b_2(path, md5(new File(path)));
            item.b = path;
            items.add(item);
        }
        if (items.isEmpty()) {
            callback.onScanFinished(new ArrayList<>());
            return;
        }
        List<b_2> results = engine.lookup(items, callback);
        if (results != null) {
            engine.report(results, callback);
        }
    }

    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) digest.update(buffer, 0, n);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
