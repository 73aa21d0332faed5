/*
 * Finds external storage roots and derives a per-app folder on a second one. findAllStorages
 * starts with the primary external storage. It then tries other sources in turn: the app's
 * external files directories, the StorageManager volume list read by reflection, the
 * SECONDARY_STORAGE environment variable, and the vold.fstab mount table. It returns as soon as
 * more than one root is known. A candidate is added only if isUsableStorage accepts it and it is
 * not already in the list. getSecondaryCacheDir scans once under the class lock, keeps the list in
 * storagePaths, and caches the resulting folder in cachedSecondaryFolder.
 */
package app.media2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import analytics.events.AnalyticsUtils;
import app.core3.AppContext;
import app.core3.CrashReporter;
import app.core3.Logger2;
import app.device.FileUtils;
import app.device.Preconditions2;
import compat.ColorResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class StorageFinder {

    public static final Logger2 LOG;

    /**
     * Set only when a second storage root exists. Otherwise it stays null, and later calls rebuild
     * the answer from storagePaths.
     */
    public static volatile String cachedSecondaryFolder = null;
    /**
     * Guarded by the class lock in getSecondaryCacheDir. It is filled on the first call and only
     * copied after that, never rescanned there.
     */
    public static ArrayList<String> storagePaths;

    static {
        String tag = Logger2.createTag("");
        LOG = new Logger2(tag);
    }

    /**
     * A path counts only if it is non-null, exists and reports a total size above zero. A null
     * path returns false without logging.
     */
    public static boolean isUsableStorage(String sdcardPath) {
        if (sdcardPath != null) {
            File file = new File(sdcardPath);
            if (file.exists()) {
                FileUtils.StorageAvailability storageAvailability = FileUtils.getStorageInfo(sdcardPath);
                if (storageAvailability.totalSize > 0) {
                    LOG.debug("SdcardPath: " + sdcardPath + " exist.");
                    return true;
                } else {
                    LOG.debug(sdcardPath + " total size is 0. Not set it as storage.");
                }
            } else {
                LOG.debug(sdcardPath + " doesn't exist. Not set it as storage.");
            }
        }
        return false;
    }

    public static ArrayList<String> findAllStorages() {
        ArrayList<String> storages = new ArrayList<>();
        LOG.debug("findAllExternalStorage");
        String deviceStorage = null;
        // When present, the primary storage becomes index 0, and getSecondaryCacheDir relies on
        // this by taking index 1.
        if (Environment.getExternalStorageDirectory() != null) {
            LOG.debug("add device storage:" + Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            deviceStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            storages.add(deviceStorage);
        } else {
            LOG.debug("Device storage is null");
        }

        LOG.debug("Get sdcard from ExternalFileDir");
        LOG.debug("getAllExternalStoragesByExternalFileDirs");
        Application application = AppContext.application;
        List<String> externalFileDirStorages = null;
        if (application != null) {
            try {
                File[] dirs = ColorResolver.getExternalFilesDirs(application, null);
                if (dirs.length > 0) {
                    List<String> dirStorages = new ArrayList<>();
                    for (File dir : dirs) {
                        LOG.debug("getAllExternalStoragesByExternalFileDirs, file:" + dir);
                        String externalStorage = dir.getAbsolutePath();
                        // The path is cut at the app-specific part and the slash before it is
                        // dropped. For example, /storage/ABCD-1234/Android/data/pkg/files becomes
                        // /storage/ABCD-1234. A match at index 0 is rejected, because firstIndex -
                        // 1 would be negative.
                        int firstIndex = externalStorage.indexOf("Android/data/"
                                + AppContext.application.getPackageName() + "/files");
                        if (firstIndex > 0) {
                            externalStorage = externalStorage.substring(0, firstIndex - 1);
                            dirStorages.add(externalStorage);
                        }
                    }
                    externalFileDirStorages = dirStorages;
                }
            } catch (Exception e) {
                externalFileDirStorages = null;
            }
        }
        if (externalFileDirStorages != null && !externalFileDirStorages.isEmpty()) {
            for (String externalStorage : externalFileDirStorages) {
                if (isUsableStorage(externalStorage) && !storages.contains(externalStorage)) {
                    LOG.debug("Add sdcard by Android ExternalFileDirs:" + externalStorage);
                    storages.add(externalStorage);
                }
            }
        }
        // More than one root means a secondary storage is already known, so the later sources are
        // skipped.
        if (storages.size() > 1) {
            return storages;
        }

        // get storage by StorageManager: the first removable volume
        String sdcardPath = null;
        StorageManager storageManager = (StorageManager) AppContext.application.
                getSystemService(Context.STORAGE_SERVICE);
        try {
            // StorageVolume is reached through reflection. The first volume that reports removable
            // is taken. Each of the four reflection exceptions is only logged and leaves
            // sdcardPath null.
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String volumePath = (String) getPath.invoke(storageVolumeElement);
                if (true == (Boolean) isRemovable.invoke(storageVolumeElement)) {
                    sdcardPath = volumePath;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            LOG.warn(null, e);
        } catch (InvocationTargetException e) {
            LOG.warn(null, e);
        } catch (NoSuchMethodException e) {
            LOG.warn(null, e);
        } catch (IllegalAccessException e) {
            LOG.warn(null, e);
        }
        LOG.debug("Get sdcard by StorageManager:" + sdcardPath);
        if ((isUsableStorage(sdcardPath)) && !storages.contains(sdcardPath)) {
            LOG.debug("Add sdcard by StorageManager:" + sdcardPath);
            storages.add(sdcardPath);
        }
        if (storages.size() > 1) {
            return storages;
        }

        // Get sdcard path from SECONDARY_STORAGE
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        LOG.debug("get storage by SECONDARY_STORAGE:" + secondaryStorage);
        if ((isUsableStorage(secondaryStorage)) && !storages.contains(secondaryStorage)) {
            LOG.debug("Add sdcard by SECONDARY_STORAGE:" + secondaryStorage);
            storages.add(secondaryStorage);
        }
        if (storages.size() > 1) {
            return storages;
        }

        // Get sdcard path from File
        LOG.debug("Get sdcard from File");
        List<String> fileStorage = null;
        File vold = new File("/system/etc/vold.fstab");
        if (vold.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader("/system/etc/vold.fstab");
                bufferedReader = new BufferedReader(fileReader);
                List<String> mountPoints = new ArrayList<>();
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    line = line.trim();
                    if (line.startsWith("dev_mount")) {
                        // A line qualifies if it has at least five space-separated fields and its
                        // label is sdcard or empty; the third field is then taken as the mount
                        // point. For example, "dev_mount sdcard /mnt/sdcard auto /devices/x" adds
                        // /mnt/sdcard.
                        String[] arrayLine = line.split(" ");
                        if (arrayLine.length >= 5 && arrayLine[0].equals("dev_mount")) {
                            if (arrayLine[1].equals("sdcard") || arrayLine[1].equals("")) {
                                mountPoints.add(arrayLine[2]);
                            }
                        }
                    }
                }
                // fileStorage is assigned only after the whole file has been read, so an error
                // part-way through leaves it null and discards every mount point parsed so far.
                fileStorage = mountPoints;
            } catch (Exception e) {
                //Nothing to do
            } finally {
                Preconditions2.closeQuietly(fileReader);
                Preconditions2.closeQuietly(bufferedReader);
            }
        }
        if (fileStorage != null) {
            for (String info : fileStorage) {
                if ((isUsableStorage(info)) && !storages.contains(info)) {
                    LOG.debug("Add sdcard by file:" + info);
                    storages.add(info);
                }
            }
        }

        // The list may hold only the primary root, or be empty if every source failed.
        return storages;
    }

    /**
     * 获取第二张外置存储卡上的应用文件路径。如果手机没插多一张外置卡返回null
     */
    @SuppressLint("NewApi")
    public static String getSecondaryCacheDir() {
        // Fast path: once a secondary folder has been found, it is returned without locking or
        // scanning.
        if (cachedSecondaryFolder != null) {
            return cachedSecondaryFolder;
        }

        //获取外存空间列表
        List<String> externalArray = null;
        // The class lock makes the first scan run once even when callers arrive concurrently.
        // Callers work on a copy, so the cached list is not changed through them.
        synchronized (StorageFinder.class) {
            if (storagePaths != null) {     //Use cache ones to reduce query times.
                externalArray = new ArrayList<>(storagePaths);
            } else {
                externalArray = findAllStorages();
                storagePaths = new ArrayList<>(externalArray);
            }
        }
        String externalStorage = null;
        // Index 1 is taken as the secondary root. With fewer than two roots there is none, and
        // null is returned.
        if (externalArray.size() > 1) {
            externalStorage = externalArray.get(1);     //Secondary folder
        }
        //获取外置存储卡路径
        String sdcardFileFolder = null;

        // sdcardFileFolder is still null at this point, so only externalStorage decides. For
        // example, /storage/ABCD-1234 becomes /storage/ABCD-1234/Android/data/<package>/files.
        if (sdcardFileFolder == null && externalStorage != null) {
            StringBuilder file = AnalyticsUtils.concatStrings(externalStorage, "/");
            file.append("Android/data/" + AppContext.application.getPackageName() + "/files");
            sdcardFileFolder = file.toString();
        }

        if (sdcardFileFolder == null) {
            LOG.debug("No SecondaryExternalStorage, sdcardFileFolder return null");
        } else {
            File targetFolder = new File(sdcardFileFolder);
            boolean folderIsWritable = false;
            // Writability is tested by creating a subfolder named after the current time and then
            // removing it in the finally block.
            if (targetFolder.isDirectory() || targetFolder.mkdirs()) {
                File testFile = new File(targetFolder, String.valueOf(System.currentTimeMillis()));
                try {
                    if (testFile.mkdir()) {
                        folderIsWritable = true;
                    }
                } catch (Exception e) {
                    LOG.error(null, e);
                    CrashReporter instance = CrashReporter.getInstance();
                    instance.reportException(e);
                } finally {
                    if (testFile.exists()) {
                        if (!testFile.delete()) {
                            LOG.error("Failed to delete test dir, path: " + testFile.getAbsolutePath(), null);
                        }
                    }
                }
            }
            // An unwritable folder is only logged; its path is still cached and returned.
            if (!folderIsWritable) {
                String message = sdcardFileFolder + " not writable";
                LOG.error(message, null);
            }

            cachedSecondaryFolder = sdcardFileFolder;
        }

        return cachedSecondaryFolder;
    }

}
