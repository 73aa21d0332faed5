/*
 * Checks a typed PIN against the stored PIN hash. On a match it runs performPurposeAction and
 * closes. The dial pad listener builds the entry by appending key codes. Every change to the entry
 * goes through PinTextWatcher, which checks the PIN once four or more digits are present. The
 * watcher also posts a two-second clear on the shared handler, which wipes the entry unless a
 * match finishes the screen first. The title bar offers a forgot button only when AppLockManager
 * reports that the password can be reset.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.ui.view.DialTheme;

import java.util.ArrayList;

import applock.AppLockManager;
import lockcore.LockPasswordUtils;
import app.lock.ui.PinBackspaceListener;
import app.lock.ui.PinClearListener;
import app.lock.ui.PinCloseListener;
import app.lock.ui.PinResetListener;

import ora.lib.applock.ui.view.DialView;

public class ConfirmLockPinActivity extends app.lock.ui.BaseLockActivity {

    /**
     * Created in onCreate and shared by the text watcher and clearPinRunnable, so it must exist
     * before the first text change is handled.
     */
    public Handler handler;
    public EditText pinEntry;
    public ViewGroup fingerprintContainer;

    /**
     * Any key other than confirm adds its code as decimal text, so pressing 7 while "12" is shown
     * gives "127".
     */
    public final DialView.OnDialPadListener dialPadListener = new DialView.OnDialPadListener() {

        @Override
        public final void onKeyPressed(int keyCode) {
            // 256 is the key code of the confirm key, which clears the entry
            if (keyCode == 256) {
                pinEntry.setText("");
            } else {
                pinEntry.setText(String.format("%s%s", pinEntry.getText().toString(), keyCode));
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_lock_pin);

        handler = new Handler();

        ArrayList<TitleBar.j_2> titleButtons = new ArrayList<>();
        AppLockManager appLockManager = AppLockManager.getInstance(this);
        // When no reset is possible the title bar still gets a list, but an empty one.
        if (appLockManager.canResetPassword()) {
            titleButtons.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_title_button_forgot),
                    new TitleBar.e_2(R.string.forgot_confirm), new PinResetListener(this)));
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        titleBar.f = titleButtons;
        configure.e(true);
        configure.k(R.drawable.th_ic_vector_arrow_back, new PinCloseListener(this));
        configure.b();

        pinEntry = findViewById(R.id.passwordEntry);

        DialView dialView = findViewById(R.id.dialpad);
        // The blank key gets code -1 and the confirm key gets 256, the value the dial pad listener
        // compares against.
        DialView.DialItem emptyItem = new DialView.DialItem();
        emptyItem.code = -1;
        DialView.DialItem confirmItem = new DialView.DialItem();
        confirmItem.iconRes = R.drawable.ic_dial_confirm;
        confirmItem.tintIcon = false;
        confirmItem.code = 256;
        SharedPreferences keyboardPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        dialView.setupKeys(
                new DialTheme(
                                getColor(R.color.icon_strong),
                                getColor(R.color.icon_medium)),
                emptyItem,
                confirmItem,
                keyboardPreferences != null
                        && keyboardPreferences.getBoolean("random_password_keyboard_enabled", false));
        dialView.setOnDialPadListener(dialPadListener);
        SharedPreferences feedbackPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Vibration defaults to on: it is turned off only when the preference exists and is false.
        dialView.setTactileFeedbackEnabled(feedbackPreferences == null
                || feedbackPreferences.getBoolean("vibration_feedback_enabled", true));

        // Use TextWatcher in order to get called when text is set programmatically
        pinEntry.addTextChangedListener(new PinTextWatcher());

        View removeView = (ImageButton) findViewById(R.id.btn_remove);
        removeView.setOnClickListener(new PinBackspaceListener(this));
        removeView.setOnLongClickListener(new PinClearListener(this));

        // Returned by getFingerprintView; that method returns null until onCreate has run.
        this.fingerprintContainer = (ViewGroup) findViewById(R.id.rl_fingerprint_container);
    }

    @Override
    public final ViewGroup getFingerprintView() {
        return this.fingerprintContainer;
    }

    /**
     * Posted by the watcher two seconds after an entry of four or more digits, so a wrong PIN left
     * on screen is wiped.
     */
    public final Runnable clearPinRunnable = new Runnable() {
        @Override
        public final void run() {
            pinEntry.setText("");
        }
    };

    public final class PinTextWatcher implements TextWatcher {
        /**
         * Entry length at the previous check, used to tell a deletion from a new digit; it is
         * reset to 0 whenever the entry drops below four characters.
         */
        public int previousLength = 0;

        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable text) {
            // Every edit cancels the pending clear, so the two-second timer restarts from the
            // latest change.
            handler.removeCallbacks(clearPinRunnable);

            String passwordStr = pinEntry.getText().toString();
            // An entry shorter than four characters is never checked and leaves no clear pending.
            if (passwordStr.length() < 4) {
                previousLength = 0;
                return;
            }
            handler.postDelayed(clearPinRunnable, 2 * 1000);

            // An entry shorter than last time means a digit was removed, for example "12345"
            // becoming "1234". The hash check is skipped, but the clear timer posted above still
            // runs.
            if (passwordStr.length() < previousLength) {
                // Ignore the number deleting
                previousLength = passwordStr.length();
                return;
            }

            previousLength = passwordStr.length();

            SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // If getSharedPreferences returns null, checkPin receives a null hash.
            if (LockPasswordUtils.checkPin(passwordStr,
                    preferences != null ? preferences.getString("pin_code_hash", null) : null)) {
                // On a match the pending clear is cancelled, so the entry is not wiped after the
                // screen has succeeded.
                handler.removeCallbacks(clearPinRunnable);

                performPurposeAction();
                finish();
            }
        }
    }
}
