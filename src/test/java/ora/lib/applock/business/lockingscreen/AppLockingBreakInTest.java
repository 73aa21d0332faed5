package ora.lib.applock.business.lockingscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import applock.data.LockDatabase;
import testsupport.Singletons;

/**
 * Break-in alerts: with the alert on and set to two wrong attempts, the second wrong PIN on the
 * locking screen over a locked app is recorded for that app, with the code that was tried.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockingBreakInTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {app.lock.ImageSaver.class, LockDatabase.class, LockingScreenManager.class};
        Singletons.clear(types);
    }

    @Test
    public void theChosenCountOfWrongPinsIsRecorded() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putInt("lock_type", 2)
                .putBoolean("break_in_alert_enabled", true).putInt("wrong_password_entries_count", 2).commit();
        Intent intent = new Intent(context, AppLockingActivity.class)
                .putExtra(AppLockingActivity.EXTRA_PACKAGE_NAME, "com.example.bank");
        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, intent).setup().get();

        // A wrong PIN is taken as tried two seconds after its last digit.
        locking.lockingView.passwordEntry.setText("2468");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, reports(context));
        locking.lockingView.passwordEntry.setText("9753");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        try (Cursor cursor = LockDatabase.getInstance(context).getReadableDatabase().query("break_in_report",
                null, null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("com.example.bank", cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("locking_type")));
            assertEquals("9753", cursor.getString(cursor.getColumnIndexOrThrow("wrongly_attempt_code")));
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("is_new")));
        }
    }

    private static int reports(Context context) {
        try (Cursor cursor = LockDatabase.getInstance(context).getReadableDatabase().query("break_in_report",
                null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
