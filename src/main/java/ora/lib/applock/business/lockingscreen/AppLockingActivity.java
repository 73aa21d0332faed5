package ora.lib.applock.business.lockingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import applock.AppLockManager;
import app.applock.state.UnlockAppEvent;
import app.core3.Logger2;
import app.lock.ImageSaver;
import app.lock.PasswordHasher;
import app.lock2.AppLockPreferences;
import app.lockscreen.LockingScreenSession;

import browser.web.file.ora.R;

import listeners.ActivityClickListener;
import lockcore.LockPasswordUtils;
import lockservice.AppLockService;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.applock.ui.view.LockingView;

/**
 * The locking screen over a locked app (started by LockingScreenManager). Unlocking lets the app
 * through once; leaving it goes to the home screen.
 */
public class AppLockingActivity extends AppCompatActivity implements LockingView.LockingViewCallback {
    public static final Logger2 logger = Logger2.create(AppLockingActivity.class);

    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_DISGUISE_LOCK_MODE = "disguise_lock_mode";
    /** Menu id of the hide-pattern-path item (the random keyboard one is ActivityClickListener's). */
    public static final int MENU_HIDE_PATTERN_PATH = 4;

    public LockingView lockingView;
    public String packageName;
    /** The showing this screen stands for; a later showing has a session of its own. */
    public LockingScreenSession session;
    public int wrongAttempts = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = LockingScreenManager.getInstance(this).session;
        packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        lockingView = new LockingView(this);
        lockingView.setLockingViewCallback(this);
        lockingView.setLockType(prefs == null ? 1 : prefs.getInt("lock_type", 1));
        lockingView.setHidePatternPath(prefs != null && prefs.getBoolean("hide_pattern_path_enabled", false));
        boolean randomKeyboard = prefs != null && prefs.getBoolean("random_password_keyboard_enabled", false);
        lockingView.randomKeyboardItem.setMenuChecked(randomKeyboard);
        lockingView.setRandomPasswordKeyboard(randomKeyboard);
        lockingView.setVibrationFeedbackEnabled(prefs == null || prefs.getBoolean("vibration_feedback_enabled", true));
        lockingView.setDisguiseLockModeEnabled(getIntent().getBooleanExtra(EXTRA_DISGUISE_LOCK_MODE, false));
        setContentView(lockingView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Gone (unlocked, left or dismissed): its showing is over.
        if (session instanceof LockingScreenManager.ActivitySession) {
            ((LockingScreenManager.ActivitySession) session).showing = false;
        }
        super.onDestroy();
    }

    /** The single instance is reused when another app gets locked while it is up. */
    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        session = LockingScreenManager.getInstance(this).session;
        packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        wrongAttempts = 0;
        lockingView.setDisguiseLockModeEnabled(intent.getBooleanExtra(EXTRA_DISGUISE_LOCK_MODE, false));
        setupIconBackground(lockingView.appIconView);
    }

    /** Back leaves the locked app: the home screen comes up instead of it. */
    @Override
    public void onBackPressed() {
        goHome();
    }

    public void goHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissLockingScreenEvent(LockingScreenEvents.DismissLockingScreenEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFingerprintEvent(LockingScreenEvents.ReInitFingerprintEvent event) {
        // No fingerprint unlock on this screen: the PIN or pattern stays the way in.
        logger.debug("onReInitFingerprintEvent");
    }

    @Override
    public void bindForceStopDialog(FakeForceStopDialogView dialogView) {
        dialogView.setDialogMessage(getString(R.string.dialog_message_fake_force_stop, appLabel()));
    }

    @Override
    public boolean isPasswordCorrect(String password) {
        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return LockPasswordUtils.checkPin(password, prefs == null ? null : prefs.getString("pin_code_hash", null));
    }

    @Override
    public boolean isPatternCorrect(String pattern) {
        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String storedHash = prefs == null ? null : prefs.getString("pattern_code_hash", null);
        return storedHash != null && storedHash.equals(PasswordHasher.hash(pattern));
    }

    /** Decides whether the menu offers "forgot password": only a saved security question resets it. */
    @Override
    public boolean isPatternEnabled() {
        return AppLockManager.getInstance(this).canResetPassword();
    }

    @Override
    public void loadBackground(ImageView imageView) {
        imageView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onForgotPassword() {
        Intent intent = new Intent(this, AppLockResetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onLockTypeSelected(int menuId, boolean checked) {
        AppLockPreferences preferences = AppLockPreferences.getInstance(this);
        if (menuId == MENU_HIDE_PATTERN_PATH) {
            preferences.setHidePatternPathEnabled(checked);
            lockingView.setHidePatternPath(checked);
        } else if (menuId == ActivityClickListener.MENU_RANDOM_KEYBOARD) {
            preferences.setRandomPasswordKeyboardEnabled(checked);
            lockingView.setRandomPasswordKeyboard(checked);
        }
    }

    @Override
    public void onPatternWrong(String pattern) {
        wrongAttempts++;
        logger.debug("Wrong pattern, attempts: " + wrongAttempts);
        // With break-in alerts on, the wrong attempt that reaches the chosen count is recorded.
        SharedPreferences prefs = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (prefs != null && prefs.getBoolean("break_in_alert_enabled", false) && wrongAttempts
                == prefs.getInt("wrong_password_entries_count", BreakInAlertSettingActivity.DEFAULT_VALUE)) {
            ImageSaver.getInstance(this).recordBreakIn(packageName, lockingView.lockType, pattern);
        }
    }

    /** Settings open behind the app's own lock screen (purpose 2). */
    @Override
    public void onSettingsClicked() {
        AppLockService.showLockScreen(this, 2, null, true, true, false);
    }

    @Override
    public void onTypeChanged(int type) {
        lockingView.setLockType(type);
    }

    @Override
    public void onUnlocked() {
        EventBus.getDefault().post(new UnlockAppEvent(packageName));
        // Break-ins kept since the alerts were last seen are shown to the owner once in.
        if (ImageSaver.getInstance(this).hasNewAlerts()) {
            startActivity(new Intent(this, BreakInAlertsAfterUnlockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }

    @Override
    public void setupIconBackground(ImageView imageView) {
        try {
            imageView.setImageDrawable(getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("No icon for " + packageName, e);
        }
    }

    public String appLabel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            return getPackageManager().getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
