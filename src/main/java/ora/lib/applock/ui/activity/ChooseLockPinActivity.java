package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.core3.Logger2;
import app.lock.ui.ChooseLockPinClearListener;
import app.lock.ui.ChooseLockPinCloseListener;
import app.lock.ui.ChooseLockPinDeleteListener;
import app.lock.ui.ChooseLockPinDialListener;
import app.lock.ui.ChooseLockPinTextWatcher;
import app.ui.view.DialTheme;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import lockcore.LockPasswordUtils;

import ora.lib.applock.ui.view.DialView;

/**
 * Screen where a new app-lock PIN is chosen and then entered a second time. Stage 1 is the first
 * entry during setup, 2 the first entry when resetting ("to_reset"), 3 the confirmation and 4 a
 * new first entry after the two did not match. The dial listener and text watcher drive the
 * stages; InitLockPinActivity saves in the background instead of here.
 */
public class ChooseLockPinActivity extends BaseActivity {

    public static final Logger2 LOG = Logger2.create(ChooseLockPinActivity.class);

    /** Key code of the confirm key; ChooseLockPinDialListener treats it as "continue". */
    public static final int KEY_CONFIRM = 100;

    public TextView headerText;
    public EditText pinInput;
    public String firstPin;
    public int stage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pin);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        // The only title button switches to the pattern; performPurposeAction says where it goes.
        configure.a(new TitleBar.TitleButton(R.drawable.ic_vector_lock, R.string.use_pattern_lock,
                (android.view.View.OnClickListener) v -> performPurposeAction()));
        configure.k(R.drawable.th_ic_vector_arrow_back, new ChooseLockPinCloseListener(this));
        configure.b();

        headerText = findViewById(R.id.tv_header);
        pinInput = findViewById(R.id.passwordEntry);
        pinInput.addTextChangedListener(new ChooseLockPinTextWatcher(this));

        DialView dialView = findViewById(R.id.dialpad);
        DialView.DialItem emptyItem = new DialView.DialItem();
        emptyItem.code = -1;
        DialView.DialItem confirmItem = new DialView.DialItem();
        confirmItem.iconRes = R.drawable.ic_dial_confirm;
        confirmItem.tintIcon = false;
        confirmItem.code = KEY_CONFIRM;
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        dialView.setupKeys(new DialTheme(getColor(R.color.icon_strong), getColor(R.color.icon_medium)),
                emptyItem, confirmItem,
                preferences != null && preferences.getBoolean("random_password_keyboard_enabled", false));
        dialView.setOnDialPadListener(new ChooseLockPinDialListener(this));
        dialView.setTactileFeedbackEnabled(preferences == null
                || preferences.getBoolean("vibration_feedback_enabled", true));

        ImageButton removeButton = findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new ChooseLockPinDeleteListener(this));
        removeButton.setOnLongClickListener(new ChooseLockPinClearListener(this));

        updateStage(getIntent().getBooleanExtra("to_reset", false) ? 2 : 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** Null when the PIN can be used, else the message to show; the dial pad enters digits only. */
    public String validatePin(String pin) {
        if (pin.length() < 4) {
            return getString(R.string.lockpassword_passcode_too_short, 4);
        }
        return null;
    }

    /** Moves to a stage, clearing the entry and showing that stage's prompt. */
    public void updateStage(int stage) {
        this.stage = stage;
        pinInput.setText("");
        if (stage == 3) {
            headerText.setText(R.string.lockpassword_confirm_your_pin);
        } else if (stage == 4) {
            headerText.setText(R.string.lockpassword_confirm_pins_dont_match);
        } else {
            headerText.setText(R.string.lockpassword_choose_your_pin);
        }
    }

    /** Called with the PIN once both entries matched. */
    public void saveAndFinish(String pin) {
        savePin(pin);
    }

    /** Saves the PIN as the lock (lock type 2) and closes; setup screens override this. */
    public void savePin(String pin) {
        LockPasswordUtils.savePin(this, pin);
        Toast.makeText(this, R.string.toast_password_changed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    /** Switches to choosing a pattern instead, keeping the reset flag. */
    public void performPurposeAction() {
        Intent intent = new Intent(this, ChooseLockPatternActivity.class);
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
