package app.lock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core3.Logger2;
import applock.data.BreakInReportDao;

/**
 * Process-wide keeper of the break-in alerts: the photos taken after wrong unlock attempts and
 * their break_in_report rows.
 */
public final class ImageSaver {
    public static final Logger2 LOG = Logger2.create(ImageSaver.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile ImageSaver instance;

    /** Wrong attempts before a photo is taken; one per row of R.array.wrong_password_entries_count. */
    public final int[] wrongPasswordCounts = {2, 3, 5};

    public final Context context;
    public final BreakInReportDao breakInReportDao;

    public ImageSaver(Context context) {
        this.context = context.getApplicationContext();
        this.breakInReportDao = new BreakInReportDao(this.context);
    }

    /** The alerts were looked at: none of them counts as new any more (is_new = 0). */
    public void markAlertsSeen() {
        ContentValues values = new ContentValues();
        values.put("is_new", 0);
        breakInReportDao.dbHelper.getWritableDatabase().update("break_in_report", values, "is_new = ?", new String[]{"1"});
    }

    /** Whether a break-in was kept since the alerts were last looked at. */
    public boolean hasNewAlerts() {
        return DatabaseUtils.queryNumEntries(breakInReportDao.dbHelper.getReadableDatabase(), "break_in_report",
                "is_new = ?", new String[]{"1"}) > 0;
    }

    /**
     * Keeps one break-in: its report at once, under the path of its photo; the front camera fills
     * that file when it can be had (permission granted, a front camera there). Without the camera
     * the report stands without its photo.
     */
    public void recordBreakIn(String packageName, int lockingType, String wrongAttemptCode) {
        BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
        report.timestamp = System.currentTimeMillis();
        File dir = new File(context.getFilesDir(), "break_in_alerts");
        dir.mkdirs();
        report.photoPath = new File(dir, report.timestamp + ".jpg").getPath();
        report.lockingType = lockingType;
        report.wrongAttemptCode = wrongAttemptCode;
        report.packageName = packageName;
        breakInReportDao.insertReport(report);
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takeFrontPhoto(report.photoPath);
        }
    }

    /** One still from the front camera into path, with no preview on screen. */
    @SuppressWarnings("deprecation")
    private void takeFrontPhoto(String path) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                continue;
            }
            Camera camera = null;
            try {
                camera = Camera.open(id);
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                camera.takePicture(null, null, (data, taken) -> {
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        out.write(data);
                    } catch (IOException e) {
                        LOG.error("Fail to save break-in photo", e);
                    }
                    taken.release();
                });
            } catch (Exception e) {
                LOG.error("Fail to take break-in photo", e);
                if (camera != null) {
                    camera.release();
                }
            }
            return;
        }
    }

    public static ImageSaver getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver(context);
                }
            }
        }
        return instance;
    }
}
