package ora.lib.appmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.backup.ApkEvents;
import app.backup.model.ApkBackupInfo;
import app.backup.model.ApkGroupHeader;
import app.backup.ui.BackupExpandableAdapter;
import browser.web.file.ora.R;
import expandable.ExpandableGroup;
import testsupport.MainThread;

/** The backup manager lists a backup APK under its group, the other group saying "No apps"; the user deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppBackupManagerActivityTest {

    @Test
    public void listsTheBackupBesideAnEmptyGroupAndDeletesIt() throws Exception {
        // All-files access, and one backup: the build's own resource package, an archive the package manager reads.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File apk = new File(ApkEvents.getBackupDirPath(), "ora.apk");
        assertTrue(apk.getParentFile().mkdirs());
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());

        AppBackupManagerActivity activity = Robolectric.buildActivity(AppBackupManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppBackupManagerActivity.class)).setup().get();
        ViewGroup list = activity.findViewById(R.id.rv_apks);
        MainThread.awaitLaidOut(() -> row(list, R.id.tv_empty, "No apps") != null && row(list, R.id.tv_title, null) != null);
        View backup = row(list, R.id.tv_title, null);
        assertEquals("Ora Browser 1.0", text(backup, R.id.tv_title) + " " + text(backup, R.id.tv_version));
        assertTrue(text(backup, R.id.tv_size).matches("[\\d.]+ [KM]B"));
        assertTrue(backup.findViewById(R.id.tv_title).isShown() && backup.findViewById(R.id.tv_size).isShown()
                && backup.findViewById(R.id.tv_version).isShown());
        assertFalse(backup.findViewById(R.id.tv_empty).isShown());
        View empty = row(list, R.id.tv_empty, "No apps");
        assertTrue(empty.findViewById(R.id.tv_empty).isShown());
        assertFalse(empty.findViewById(R.id.tv_title).isShown() || empty.findViewById(R.id.tv_size).isShown()
                || empty.findViewById(R.id.tv_version).isShown());

        // A tap on More reaches the row, which opens the Share/Delete sheet; Delete asks, and Delete deletes the backup.
        tap(backup, backup.findViewById(R.id.btn_more));
        MainThread.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.v_delete_row).performClick();
        MainThread.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainThread.awaitLaidOut(() -> !apk.exists() && !list.isShown());
        assertTrue(activity.findViewById(R.id.v_empty).isShown());
        assertEquals(activity.getString(R.string.text_no_apps), text(activity.findViewById(android.R.id.content), R.id.v_empty));
    }

    @Test
    public void aRowReusedForTheEmptyGroupsNoAppsOpensNoSheetForTheBackupItShowedBefore() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        AppBackupManagerActivity activity = Robolectric.buildActivity(AppBackupManagerActivity.class).setup().get();
        ApkBackupInfo backup = new ApkBackupInfo();
        backup.appName = "Ora Browser";
        backup.apkPath = "/sdcard/backup/ora.apk";
        ExpandableGroup<ApkBackupInfo> group = new ExpandableGroup<>("0", Arrays.asList(backup, new ApkGroupHeader(1, "No apps")));
        BackupExpandableAdapter.ChildViewHolder holder = (BackupExpandableAdapter.ChildViewHolder)
                activity.adapter.onCreateChildViewHolder(activity.findViewById(R.id.rv_apks));
        activity.adapter.onBindChildViewHolder(holder, 1, group, 0);
        activity.adapter.onBindChildViewHolder(holder, 2, group, 1);

        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("backup_menu_dialog"));
    }

    private static void tap(View row, View target) {
        int[] r = new int[2];
        int[] t = new int[2];
        row.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f;
        float y = t[1] - r[1] + target.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's backup row (not a group's) whose view id holds the text (null: any non-empty text). */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (list.getChildAt(i).findViewById(R.id.tv_empty) != null && view instanceof TextView && (text == null ? ((TextView) view).length() > 0 : text.contentEquals(((TextView) view).getText()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
