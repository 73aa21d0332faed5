package app.device;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core3.AppContext;
import app.core3.Logger2;

import storage.StorageInfo;
import storage.StorageType;

/** The storage volumes the app can scan. */
public final class StorageUtils {
    public static final Logger2 logger = Logger2.create(StorageUtils.class);
    /** The primary shared storage root in lower case, filled in on first use. */
    public static String externalRoot;

    private StorageUtils() {
    }

    /**
     * The primary shared storage first, then each mounted removable volume. A volume's root is
     * found from the app's files folder on it (".../Android/data/<package>/files").
     */
    public static List<StorageInfo> getStorageVolumes() {
        List<StorageInfo> volumes = new ArrayList<>();
        volumes.add(new StorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath(), StorageType.Internal));
        Context context = AppContext.getContext();
        if (context == null) {
            return volumes;
        }
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            if (end > 0) {
                volumes.add(new StorageInfo(path.substring(0, end), StorageType.SdCard));
            } else {
                logger.warn("Unexpected external files dir: " + path);
            }
        }
        return volumes;
    }
}
