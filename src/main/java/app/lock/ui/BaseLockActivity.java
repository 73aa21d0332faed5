/*
 * Base screen for the app-lock unlock flow: it reads which action to take after unlocking from the
 * launching Intent and whether fingerprint unlock is enabled from preferences, starts fingerprint
 * listening shortly after each onStart, and stops it in onStop. Subclasses supply the fingerprint
 * view and call performPurposeAction once unlocking succeeds. That call records actionDone, which
 * finish() checks so that the one-time unlock purpose sends the user to the main activity instead
 * of closing when no action was taken.
 */
package app.lock.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.lock2.AppLockConfigNotifier;
import applock.AppLockManager;
import lockcore.FingerprintController;
import app.core3.Logger2;
import app.base.presenter.PresenterLifecycle;

import browser.web.file.ora.R;

import ora.lib.application.ApplicationDelegateManager;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;

public abstract class BaseLockActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 log = Logger2.forClass(BaseLockActivity.class);

    private static final String PREF_FINGERPRINT_UNLOCK_ENABLED = "fingerprint_unlock_enabled";

    /**
     * Package name read from the "data" extra; used only by purpose 3 to pick the row to delete.
     */
    public String extraData;
    // What to do after unlocking: 1 open main screen, 2 open settings, 3 unlock the app in extraData, 4 one-time unlock
    public int purpose = 1;

    /**
     * Read once in onCreate from the "app_lock" preferences; false when the key is absent, which
     * disables every fingerprint step.
     */
    public boolean fingerprintEnabled = false;
    /**
     * Defaults to true; when a caller passes false, onStop leaves fingerprint listening running.
     */
    public boolean stopFingerprint = true;
    /**
     * Set by performPurposeAction; finish() uses it to tell an unlocked exit from a plain close.
     */
    public boolean actionDone = false;

    private final Handler fingerprintHandler = new Handler();
    /**
     * Each run registers a new LockFingerprintListener bound to this activity, so callbacks reach
     * this instance's performPurposeAction and finish.
     */
    private final Runnable startFingerprintRunnable = () -> FingerprintController.getInstance(this).startListening(new LockFingerprintListener(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        // Runs after super.onCreate, so the flag is ready before onPostCreate and onStart read it.
        fingerprintEnabled = prefs != null && prefs.getBoolean(PREF_FINGERPRINT_UNLOCK_ENABLED, false);

        purpose = getIntent().getIntExtra("purpose", 1);
        extraData = getIntent().getStringExtra("data");
        stopFingerprint = getIntent().getBooleanExtra("stop_fingerprint", true);
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // INVISIBLE rather than GONE keeps the fingerprint view's layout space when the feature is
        // off.
        getFingerprintView().setVisibility(fingerprintEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The Handler is bound to the main looper, so listening starts on the main thread 500
        // ms after onStart.
        if (fingerprintEnabled) {
            // Start monitoring the fingerprint after a short delay
            fingerprintHandler.postDelayed(startFingerprintRunnable, 500);
        }
    }

    @Override
    public final void onStop() {
        // Stop monitoring the fingerprint when the screen is left
        if (stopFingerprint && fingerprintEnabled) {
            // Cancels a start still pending inside the 500 ms delay, so listening cannot begin
            // after the screen has stopped.
            fingerprintHandler.removeCallbacks(startFingerprintRunnable);
            FingerprintController.getInstance(this).stopListening();
        }
        super.onStop();
    }

    public final void performPurposeAction() {
        // Set first so that a finish() following this call, with purpose 4, closes normally
        // instead of relaunching the main activity.
        actionDone = true;

        // Stop monitoring fingerprint
        if (fingerprintEnabled) {
            FingerprintController.getInstance(this).stopListening();
        }

        if (purpose == 1) {
            startActivity(new Intent(this, AppLockMainActivity.class));

        } else if (purpose == 2) {

            startActivity(new Intent(this, AppLockSettingsActivity.class));

        } else if (purpose == 3) {

            AppLockManager controller = AppLockManager.getInstance(this);
            String[] args = {extraData};
            // Deletes rows whose package_name equals extraData and notifies listeners only when at
            // least one row went away; the toast below is shown either way.
            if (controller.lockedAppDao.dbHelper.getWritableDatabase().delete("locked_app", "package_name = ?", args) > 0) {
                AppLockConfigNotifier.notifyConfigChanged(AppLockManager.CONFIG_CHANGED_TYPE_LOCKED_APPS, controller.context);
            }
            Toast.makeText(this, R.string.toast_cancel_to_lock_succeed, Toast.LENGTH_SHORT).show();

        } else if (purpose == 4) {
            // Sets a static flag on a different class with the same simple name, so it stays set
            // after this activity is gone; purposes other than 1 to 4 do nothing.
            ora.lib.applock.ui.activity.BaseLockActivity.isAppUnlocked = true;
        }
    }

    @Override
    public final void finish() {
        // With purpose 4 and no completed action, super.finish() is never called; NEW_TASK plus
        // CLEAR_TOP bring the main activity forward instead.
        if (!actionDone && purpose == 4) {
            // Open the main activity instead of closing
            Intent startMain = new Intent(this, ApplicationDelegateManager.instance.config.mainActivityClass);
            startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(startMain);

        } else {
            super.finish();
        }
    }

    /**
     * Subclasses return the view whose visibility follows fingerprintEnabled and which the
     * fingerprint listener animates.
     */
    public abstract ViewGroup getFingerprintView();

}
