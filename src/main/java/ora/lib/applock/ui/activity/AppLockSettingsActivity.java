/*
 * Builds the app lock settings screen from three lists of toggle and text rows, and writes each
 * toggle change straight to storage. onCreate reads the current values from the "app_lock"
 * preferences to set each row's starting state. The shared toggleListener maps a row's numeric id
 * to the matching write, so row ids and switch cases must stay in step. onStart shows either the
 * hide-pattern-path row or the random-keyboard row, depending on the stored lock type.
 * openLockSetup and ChooseLockTypeDialog lead to the pattern or PIN chooser.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import app.player.floating.DialogClickListener;
import app.player.floating.ToolbarClickListener;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.nativeAd.c_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.BaseDialogFragment;

import app.files.home.ClickHandler;

import java.util.ArrayList;

import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;

import app.lock2.AppLockConfigNotifier;
import app.lock2.AppLockPreferences;

import applock.AppLockManager;
import lockcore.FingerprintController;

import app.core3.Logger2;

import ora.lib.applock.service.AppLockMonitorService;

import servicestart.DefaultStartCallback;

import app.device.ServiceStarter;

/**
 * lockSettings and lockService are filled in onCreate and read by toggleListener, so they must be
 * set before any row can report a toggle.
 */
public class AppLockSettingsActivity extends BaseLockActivity {
    public static final Logger2 LOG = new Logger2("AppLockSettingsActivity");

    public AppLockPreferences lockSettings;
    public AppLockManager lockService;
    public ToggleItemView patternPathItem;
    public ToggleItemView randomKeyboardItem;
    public final c_2 itemClickListener = new c_2(this, 8);
    /**
     * One listener serves every toggle row, and the row id passed back chooses what is written. An
     * id with no case matches nothing in the switch and changes nothing.
     */
    public final ToggleItemView.ToggleButtonClickListener toggleListener = new ToggleItemView.ToggleButtonClickListener() {
        @Override
        public final boolean shouldToggle(final int itemId, final boolean toggleStatus) {
            return true;
        }

        @Override
        public final void onToggleChanged(final int id, final boolean isOn) {
            switch (id) {
                case 1: {
                    // Id 1 is the master switch. The flag is stored through a fresh AppLockManager
                    // lookup, and then the monitor is started or stopped to match it.
                    AppLockManager.getInstance(AppLockSettingsActivity.this).setLockEnabled(isOn);
                    if (isOn) {
                        AppLockSettingsActivity.this.lockService.startMonitor();
                        break;
                    } else {
                        // Ask the monitor service to stop
                        final AppLockManager lockManager = AppLockSettingsActivity.this.lockService;
                        final Context context = lockManager.context;
                        final Intent intent = new Intent(context, AppLockMonitorService.class);
                        intent.setAction("stop_monitor");
                        // Stopping is sent through the service starter as an intent with the
                        // "stop_monitor" action rather than as a plain stop call, so
                        // AppLockMonitorService itself receives and handles the request.
                        ServiceStarter.getInstance(context).startServiceInternal(intent, false, false, new DefaultStartCallback());
                        break;
                    }
                }
                case 201: {
                    // Ids 201, 102 and 103 go through AppLockPreferences setters, while 105, 202
                    // and 203 write their keys into the "app_lock" file directly.
                    AppLockSettingsActivity.this.lockSettings.setDelayLockEnabled(isOn);
                    break;
                }
                case 102: {
                    AppLockSettingsActivity.this.lockSettings.setHidePatternPathEnabled(isOn);
                    break;
                }
                case 103: {
                    AppLockSettingsActivity.this.lockSettings.setRandomPasswordKeyboardEnabled(isOn);
                    break;
                }
                case 105: {
                    final AppLockPreferences preferences = AppLockSettingsActivity.this.lockSettings;
                    final Context context = preferences.context;
                    // The file name and key here must match what onCreate reads, or the
                    // fingerprint toggle would show a stale state on the next visit.
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    // If either the preferences or the editor is null, the change is dropped and
                    // no notification is sent.
                    final SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("fingerprint_unlock_enabled", isOn);
                        editor.apply();
                        // apply() updates the in-memory value at once, so code that is notified
                        // here and reads the same preferences sees the new value.
                        AppLockConfigNotifier.notifyConfigChanged(7, context);
                        break;
                    }
                    break;
                }
                case 202: {
                    // Uses the activity's own preferences instead of lockSettings.context, and
                    // unlike ids 105 and 203 it sends no config-change notification.
                    final SharedPreferences sharedPreferences = AppLockSettingsActivity.this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("lock_new_apps_hint_enabled", isOn);
                        editor.apply();
                        break;
                    }
                    break;
                }
                case 203: {
                    final AppLockPreferences preferences = AppLockSettingsActivity.this.lockSettings;
                    final Context context = preferences.context;
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("vibration_feedback_enabled", isOn);
                        editor.apply();
                        AppLockConfigNotifier.notifyConfigChanged(15, context);
                        break;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Static helper that takes the activity as a parameter. lockType 1 opens the pattern chooser
     * and 2 opens the PIN chooser, both with "to_reset" set to true. Any other value only logs an
     * error, so a value of 3 starts nothing.
     */
    public static void openLockSetup(final AppLockSettingsActivity activity, final int lockType) {
        if (lockType == 1) {
            final Intent intent = new Intent(activity, ChooseLockPatternActivity.class);
            intent.putExtra("to_reset", true);
            activity.startActivity(intent);
        } else if (lockType == 2) {
            final Intent intent = new Intent(activity, ChooseLockPinActivity.class);
            intent.putExtra("to_reset", true);
            activity.startActivity(intent);
        } else {
            final String message = androidx.activity.b_2.a("Unexpected lockType: ", lockType);
            LOG.error(message, null);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_applock_settings);
        // Both singletons are set before any row is built, because toggleListener reads these
        // fields.
        this.lockSettings = AppLockPreferences.getInstance(this);
        this.lockService = AppLockManager.getInstance(this);
        final TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ToolbarClickListener(this, 4));
        configure.apply();
        // The first list holds only the master enable switch (id 1), read from "lock_enabled" with
        // false as the default, so it shows off when the key has never been written.
        final ArrayList list = new ArrayList<>();
        final SharedPreferences enablePrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final ToggleItemView enableItem = new ToggleItemView(this, 1, this.getString(R.string.enable), enablePrefs != null && enablePrefs.getBoolean("lock_enabled", false));
        enableItem.setToggleButtonClickListener(this.toggleListener);
        list.add(enableItem);
        ((ThinkList)this.findViewById(R.id.tl_main)).setAdapter(new ThinkListAdapter(list));
        // In the security list, text rows 101 and 104 report through itemClickListener, while
        // toggle rows 102, 103 and the optional 105 report through toggleListener.
        final ArrayList list2 = new ArrayList<>();
        final TextOperationItemView textOperationItemView = new TextOperationItemView(this, 101, this.getString(R.string.item_text_change_password));
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        list2.add(textOperationItemView);
        // The pattern-path and random-keyboard rows are kept in fields because onStart later
        // changes their visibility and state. Both default to off when their key is missing.
        final SharedPreferences patternPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        (this.patternPathItem = new ToggleItemView(this, 102, this.getString(R.string.item_text_hidden_lock_pattern_path), patternPrefs != null && patternPrefs.getBoolean("hide_pattern_path_enabled", false))).setComment(this.getString(R.string.item_comment_hidden_lock_pattern_path));
        this.patternPathItem.setToggleButtonClickListener(this.toggleListener);
        list2.add(this.patternPathItem);
        final SharedPreferences keyboardPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        (this.randomKeyboardItem = new ToggleItemView(this, 103, this.getString(R.string.item_text_random_password_keyboard), keyboardPrefs != null && keyboardPrefs.getBoolean("random_password_keyboard_enabled", false))).setComment(this.getString(R.string.item_comment_random_password_keyboard));
        this.randomKeyboardItem.setToggleButtonClickListener(this.toggleListener);
        list2.add(this.randomKeyboardItem);
        final TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 104, this.getString(R.string.item_text_security_question));
        textOperationItemView2.setThinkItemClickListener(this.itemClickListener);
        list2.add(textOperationItemView2);
        // The fingerprint row (id 105) is added only when fingerprint hardware is supported, so on
        // other devices that id never reaches the listener.
        if (FingerprintController.getInstance(this).isFingerprintSupported()) {
            final SharedPreferences fingerprintPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            final ToggleItemView fingerprintItem = new ToggleItemView(this, 105, this.getString(R.string.item_text_fingerprint_unlock), fingerprintPrefs != null && fingerprintPrefs.getBoolean("fingerprint_unlock_enabled", false));
            fingerprintItem.setToggleButtonClickListener(this.toggleListener);
            list2.add(fingerprintItem);
        }
        ((ThinkList)this.findViewById(R.id.tl_security)).setAdapter(new ThinkListAdapter(list2));
        // In the advanced list, delay lock defaults to off. The new-app hint and vibration rows
        // default to on, and a null preferences object also counts as on for those two.
        final ArrayList list3 = new ArrayList<>();
        final SharedPreferences delayPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final ToggleItemView delayLockItem = new ToggleItemView(this, 201, this.getString(R.string.item_text_delay_lock), delayPrefs != null && delayPrefs.getBoolean("delay_lock_enabled", false));
        delayLockItem.setComment(this.getString(R.string.item_comment_delay_lock));
        delayLockItem.setToggleButtonClickListener(this.toggleListener);
        list3.add(delayLockItem);
        final SharedPreferences newAppPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final ToggleItemView newAppTipItem = new ToggleItemView(this, 202, this.getString(R.string.item_text_lock_new_app_tip), newAppPrefs == null || newAppPrefs.getBoolean("lock_new_apps_hint_enabled", true));
        newAppTipItem.setToggleButtonClickListener(this.toggleListener);
        list3.add(newAppTipItem);
        final Vibrator vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration row (id 203) is shown only when the vibrator service exists and reports
        // hardware; without it, the stored value is left untouched.
        if (vibrator != null && vibrator.hasVibrator()) {
            final SharedPreferences vibrationPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            final ToggleItemView vibrationItem = new ToggleItemView(this, 203, this.getString(R.string.item_text_vibration_feedback), vibrationPrefs == null || vibrationPrefs.getBoolean("vibration_feedback_enabled", true));
            vibrationItem.setToggleButtonClickListener(this.toggleListener);
            list3.add(vibrationItem);
        }
        ((ThinkList)this.findViewById(R.id.tl_advanced)).setAdapter(new ThinkListAdapter(list3));
    }

    @Override
    public final void onStart() {
        super.onStart();
        final SharedPreferences sharedPreferences = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing key or null preferences gives lock type 1, so by default the pattern-path row
        // is the one shown.
        final int lockType = (sharedPreferences == null) ? 1 : sharedPreferences.getInt("lock_type", 1);
        // Only the row that fits the current lock type is shown, and
        // only that row's toggle is re-read. Lock types other than 1 and 2 leave both rows as they
        // were.
        if (lockType == 1) {
            this.patternPathItem.setVisibility(View.VISIBLE);
            final SharedPreferences patternPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // Reading the value again on every start, not only in onCreate, keeps the toggle in
            // line with the stored value after the activity returns to the foreground.
            this.patternPathItem.setToggleButtonStatus(patternPrefs != null && patternPrefs.getBoolean("hide_pattern_path_enabled", false));
            this.randomKeyboardItem.setVisibility(View.GONE);
        }
        else if (lockType == 2) {
            this.patternPathItem.setVisibility(View.GONE);
            this.randomKeyboardItem.setVisibility(View.VISIBLE);
            final SharedPreferences keyboardPrefs = this.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            this.randomKeyboardItem.setToggleButtonStatus(keyboardPrefs != null && keyboardPrefs.getBoolean("random_password_keyboard_enabled", false));
        }
    }

    /**
     * Dialog that offers pattern or PIN as the lock type; through ActionTarget it is bound to an
     * AppLockSettingsActivity host.
     */
    public static class ChooseLockTypeDialog extends BaseDialogFragment.ActionTarget<AppLockSettingsActivity>
    {
        public static final int DEFAULT_FLAG;

        static {
            DEFAULT_FLAG = 0;
        }

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            // The dialog's body is this inflated layout alone. The v_pattern and v_pin views each
            // get their own click handler, and the builder adds no standard buttons.
            final View inflate = View.inflate(this.getContext(), R.layout.dialog_choose_applock_type, null);
            inflate.findViewById(R.id.v_pattern).setOnClickListener(new DialogClickListener(this, 4));
            inflate.findViewById(R.id.v_pin).setOnClickListener(new ClickHandler(this, 2));
            final BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.setTitle(R.string.dialog_title_choose_lock_type);
            builder.customView = inflate;
            return builder.create();
        }
    }
}
