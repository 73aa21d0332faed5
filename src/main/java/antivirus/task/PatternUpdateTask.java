/*
 * Fetches the latest virus pattern off the main thread. If the pattern's version is newer than the
 * one saved in the "virus_scan" preferences, the task saves its version code, name and date there.
 * It also stores the pattern text, encrypted, in the antivirus_pattern table: it updates the
 * existing row or inserts one when the table is empty. onPostExecute records the check time,
 * cancels one reminder notification and maps the record's status onto the view. Status 0 means
 * complete, 1 means no update is needed, and 2 or a null record means failure. The callback must
 * be a VirusPatternUpdatePresenter.UpdateTaskCallback, because both UI hooks cast it to that type.
 */
package antivirus.task;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.hash.CryptoUtils;
import app.model2.DataBlob;
import app.scan.model.ScanRecord;
import app.scan2.ScanDatabase;
import dao.BaseDao;
import analytics.AnalyticsTracker;
import display.model.ServiceHolder;
import contract.VirusPatternView;
import notification.NotificationReminder;
import ora.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;
import pl.BaseTask;
import scanner.ScanResultCallback;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class PatternUpdateTask extends BaseTask<Void, Void, ScanRecord> {

    /**
     * Its notifier, cast to ScanResultCallback, supplies the pattern source, the context and the
     * DAO used in doInBackground.
     */
    public final ServiceHolder engine;
    public PatternCallback callback;

    public PatternUpdateTask(Context context) {
        this.engine = ServiceHolder.getInstance(context);
    }

    @Override
    public final void onPreExecute() {
        PatternCallback callback = this.callback;
        if (callback != null) {
            VirusPatternView view = ((VirusPatternUpdatePresenter.UpdateTaskCallback) callback).this$0.view;
            if (view != null) {
                view.showUpdating();
            }
        }
    }

    @Override
    public final void onPostExecute(ScanRecord pattern) {
        PatternCallback callback = this.callback;
        if (callback != null) {
            VirusPatternView view = ((VirusPatternUpdatePresenter.UpdateTaskCallback) callback).this$0.view;
            if (view != null) {
                Context context = view.getContext();
                long currentTimeMillis = System.currentTimeMillis();
                // The check time is saved whatever the outcome, as long as a view is attached.
                SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("last_check_virus_pattern_update_time", currentTimeMillis);
                    editor.apply();
                }
                // The reminder is cancelled after every check, whether it succeeded or failed.
                NotificationReminder.getInstance(view.getContext()).cancelNotification(191120);
                if (pattern != null) {
                    int status = pattern.status;
                    // Status 0 shows the update as done and status 1 shows that none was needed.
                    // Any other status besides 2 returns with only the check time saved.
                    if (status != 2) {
                        if (status == 1) {
                            view.onNoUpdateNeeded();
                            AnalyticsTracker.getInstance().trackEvent("virus_pattern_upgrade_no_need", null);
                            return;
                        }
                        if (status == 0) {
                            view.showUpdateProgress();
                            AnalyticsTracker.getInstance().trackEvent("virus_pattern_upgrade_complete", null);
                        }
                        return;
                    }
                }
                // Status 2 or no result: the upgrade failed
                view.showUpdateFailed();
                AnalyticsTracker.getInstance().trackEvent("virus_pattern_upgrade_error", null);
            }
        }
    }

    @Override
    public final ScanRecord doInBackground(Void... params) {
        ScanResultCallback scanner = (ScanResultCallback) this.engine.notifier;
        ScanDatabase scanDatabase = scanner.scanDatabase;
        Cursor cursor = null;
        ScanRecord record;
        try {
            // If the query throws, a record with status 2 is created so the failure reaches the
            // UI; a null return also ends in the failure branch.
            record = scanDatabase.api.queryLatestPattern();
        } catch (Exception e) {
            ScanDatabase.log.error(null, e);
            record = new ScanRecord();
            record.status = 2;
        }
        // Only status 0 stores anything; a status-1 or failed record is returned untouched.
        if (record != null && record.status == 0) {
            Context context = scanner.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            // Missing preferences count as version 0, so any positive versionCode is treated as
            // newer.
            int currentVersionCode = sharedPreferences == null ? 0 : sharedPreferences.getInt("pattern_version_code", 0);
            int versionCode = record.versionCode;
            // Only store a pattern that is newer than the current one
            if (versionCode > currentVersionCode) {
                // Each of the three values is written through its own editor and apply, so the
                // writes are committed asynchronously and separately.
                SharedPreferences sharedPreferences1 = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;
                if (sharedPreferences1 == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences1.edit();
                }
                if (editor != null) {
                    editor.putInt("pattern_version_code", versionCode);
                    editor.apply();
                }
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1;
                if (sharedPreferences2 == null) {
                    editor1 = null;
                } else {
                    editor1 = sharedPreferences2.edit();
                }
                if (editor1 != null) {
                    editor1.putString("pattern_version_name", record.versionName);
                    editor1.apply();
                }
                SharedPreferences sharedPreferences3 = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2;
                if (sharedPreferences3 == null) {
                    editor2 = null;
                } else {
                    editor2 = sharedPreferences3.edit();
                }
                if (editor2 != null) {
                    editor2.putLong("pattern_version_date", record.versionDate);
                    editor2.apply();
                }
                BaseDao dao = scanner.dao;
                SQLiteDatabase readableDatabase = dao.dbHelper.getReadableDatabase();
                DataBlob blob;
                try {
                    // The whole table is queried, but only the first row is read; its _id decides
                    // between update and insert below.
                    cursor = readableDatabase.query("antivirus_pattern", null, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        blob = new DataBlob(cursor.getBlob(cursor.getColumnIndex("pattern")),
                                cursor.getLong(cursor.getColumnIndex("upgrade_time")));
                        blob.id = cursor.getInt(cursor.getColumnIndex("_id"));
                        byte[] encrypted = blob.data;
                        // The current pattern bytes are decrypted with DES (mode 2 is
                        // Cipher.DECRYPT_MODE). A null key or a cipher failure leaves the data
                        // null, but blob and its id are still set.
                        SecretKey key = CryptoUtils.buildDesKey("PATTERN_KEY_PLACEHOLDER");
                        byte[] decrypted;
                        if (key != null) {
                            try {
                                Cipher instance = Cipher.getInstance("DES");
                                instance.init(2, key);
                                decrypted = instance.doFinal(encrypted);
                            } catch (Exception e) {
                                CryptoUtils.logger.error(e.getMessage(), e);
                                decrypted = null;
                            }
                        } else {
                            decrypted = null;
                        }
                        blob.data = decrypted;
                    } else {
                        blob = null;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // getBytes uses the platform default charset to turn the pattern text into the
                // bytes that are encrypted.
                byte[] bytes = record.patternData.getBytes();
                long currentTimeMillis = System.currentTimeMillis();
                SQLiteOpenHelper dbHelper = dao.dbHelper;
                // With no existing row, a new one is inserted; otherwise the first row is
                // overwritten by its _id, so this path keeps a single pattern row.
                if (blob == null) {
                    ContentValues values = new ContentValues();
                    // The pattern is stored in the form produced by CryptoUtils.encryptBytes,
                    // together with the time of the write.
                    values.put("pattern", CryptoUtils.encryptBytes(bytes));
                    values.put("upgrade_time", Long.valueOf(currentTimeMillis));
                    dbHelper.getWritableDatabase().insert("antivirus_pattern", null, values);
                } else {
                    String[] whereArgs = new String[1];
                    long id = blob.id;
                    ContentValues values = new ContentValues();
                    values.put("pattern", CryptoUtils.encryptBytes(bytes));
                    values.put("upgrade_time", Long.valueOf(currentTimeMillis));
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    whereArgs[0] = String.valueOf(id);
                    writableDatabase.update("antivirus_pattern", values, "_id=?", whereArgs);
                }
            }
        }
        // The record is returned whether or not it was stored, because onPostExecute needs its
        // status either way.
        return record;
    }

    /**
     * Only its concrete presenter type, UpdateTaskCallback, is used, through casts in the UI
     * hooks.
     */
    public interface PatternCallback {
    }
}
