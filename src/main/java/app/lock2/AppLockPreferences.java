/*
 * Stores app-lock settings in the private "app_lock" preferences file through one process-wide
 * instance. Each setter opens an editor, writes its key, applies it, and then asks
 * AppLockConfigNotifier to send that setting's change code to the monitor service. Because the
 * notifier checks "lock_enabled" in the same file, updates reach the service only while locking is
 * on. A null preferences object skips both the write and the notification.
 */
package app.lock2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppLockPreferences {
    /**
     * getInstance creates this lazily. It is volatile so that the double-checked lock publishes a
     * fully constructed object to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockPreferences instance;
    public AppLockPreferences(Context context) {
        // The application context is kept instead of the caller's, so the static instance does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }
    /**
     * The first caller's context builds the instance; later calls ignore their argument and return
     * the same object.
     */
    public static AppLockPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockPreferences.class) {
                if (instance == null) {
                    instance = new AppLockPreferences(context);
                }
            }
        }
        return instance;
    }
    public final Context context;
    public void setLockType(int type) {
        // Every setter uses the same file name, and the notifier reads "lock_enabled" from it.
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // The editor is null only when prefs is null, and then the method writes and sends
        // nothing.
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putInt("lock_type", type);
            // apply() updates memory at once and writes to disk in the background, so later reads
            // in this process already see the new value when the notification goes out.
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_LOCK_TYPE, context);
        }
    }
    public void setPatternCodeHash(String patternCodeHash) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putString("pattern_code_hash", patternCodeHash);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_PATTERN_CODE_HASH, context);
        }
    }
    public void setPinCodeHash(String pinCodeHash) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putString("pin_code_hash", pinCodeHash);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_PIN_CODE_HASH, context);
        }
    }
    /**
     * The delay-lock code is 8, not 4, so each setter must pass its own named constant rather than
     * a computed one.
     */
    public void setDelayLockEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("delay_lock_enabled", enabled);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_DELAY_LOCK_ENABLED, context);
        }
    }
    public void setHidePatternPathEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("hide_pattern_path_enabled", enabled);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_HIDE_PATTERN_PATH_ENABLED, context);
        }
    }
    public void setRandomPasswordKeyboardEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("random_password_keyboard_enabled", enabled);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_RANDOM_PASSWORD_KEYBOARD_ENABLED, context);
        }
    }
    /**
     * The question and the answer are written in two separate edits. The notification is sent only
     * when both editors were non-null and both writes went through.
     */
    public void saveSecurityQuestion(String question, String encryptedAnswer) {
        boolean successA = false;
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        boolean successB;
        if (editor == null) {
            successB = false;
        } else {
            editor.putString("security_question", question);
            editor.apply();
            successB = true;
        }
        // Fetching the preferences again returns the same "app_lock" file, so the answer lands
        // beside the question.
        prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putString("encrypted_security_answer", encryptedAnswer);
            editor.apply();
            successA = true;
        }
        // If one edit fails, nothing is sent, even though the other key may already have been
        // saved.
        if (successA && successB) {
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_SECURITY_QUESTION, context);
        }
    }
    public void setBreakInAlertEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("break_in_alert_enabled", enabled);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_BREAK_IN_ALERT_ENABLED, context);
        }
    }
    public void setDisguiseEnabled(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("disguise_enabled", enabled);
            editor.apply();
            AppLockConfigNotifier.notifyConfigChanged(AppLockConfigNotifier.CONFIG_CHANGED_TYPE_DISGUISE_ENABLED, context);
        }
    }
}
