package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.core3.Logger2;
import app.lock.ui.ChooseLockPatternCloseListener;
import app.lock.ui.ChooseLockPatternDoneListener;
import app.ui.listener.MultiPageClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import lockcore.LockPasswordUtils;

import ora.lib.applock.ui.view.PatternLockListener;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * Screen where a new app-lock pattern is drawn and then drawn a second time. Stage 1 is the first
 * drawing, 2 the confirmation and 3 a confirmed pattern waiting for Done. InitLockPatternActivity
 * saves in the background instead of here.
 */
public class ChooseLockPatternActivity extends BaseActivity {

    public static final Logger2 LOG = Logger2.create(ChooseLockPatternActivity.class);

    /** A pattern joins at least this many dots. */
    public static final int MIN_PATTERN_CELLS = 4;

    public TextView headerText;
    public PatternLockViewFixed patternView;
    public Button doneButton;
    public Button retryButton;
    public String firstPattern;
    /** The pattern drawn twice alike; Done saves it. */
    public String chosenPattern;
    public int stage = 1;

    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    public final PatternLockListener patternListener = new PatternLockListener() {
        @Override
        public void onPatternStarted() {
            patternView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternProgress() {
        }

        @Override
        public void onPatternComplete(ArrayList pattern) {
            String patternString = PatternLockViewFixed.patternToString(patternView, pattern);
            if (stage == 1) {
                if (pattern.size() < MIN_PATTERN_CELLS) {
                    showWrongPattern(R.string.lockpattern_recording_incorrect_too_short);
                    return;
                }
                firstPattern = patternString;
                updateStage(2);
            } else if (stage == 2) {
                if (patternString.equals(firstPattern)) {
                    chosenPattern = patternString;
                    updateStage(3);
                } else {
                    showWrongPattern(R.string.lockpattern_need_to_unlock_wrong);
                }
            }
        }

        @Override
        public void onPatternCleared() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pattern);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        // The only title button switches to the PIN; performPurposeAction says where it goes.
        configure.a(new TitleBar.TitleButton(R.drawable.ic_vector_lock, R.string.use_pin_lock,
                (android.view.View.OnClickListener) v -> performPurposeAction()));
        configure.k(R.drawable.th_ic_vector_arrow_back, new ChooseLockPatternCloseListener(this));
        configure.b();

        headerText = findViewById(R.id.tv_header);
        patternView = findViewById(R.id.pattern_lock_view);
        patternView.patternListeners.add(patternListener);
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        patternView.setTactileFeedbackEnabled(preferences == null
                || preferences.getBoolean("vibration_feedback_enabled", true));

        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new ChooseLockPatternDoneListener(this));
        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new MultiPageClickListener(this, 1));

        updateStage(1);
    }

    @Override
    public void onDestroy() {
        patternView.removeCallbacks(clearPatternRunnable);
        super.onDestroy();
    }

    /** Retry: drawing starts over from the first stage. */
    public void onBackClicked() {
        firstPattern = null;
        chosenPattern = null;
        updateStage(1);
    }

    public void showWrongPattern(int messageRes) {
        headerText.setText(messageRes);
        patternView.setViewMode(2);
        patternView.postDelayed(clearPatternRunnable, 1000L);
    }

    /** Moves to a stage, clearing the drawing and showing that stage's prompt and buttons. */
    public void updateStage(int stage) {
        this.stage = stage;
        patternView.removeCallbacks(clearPatternRunnable);
        if (stage == 3) {
            headerText.setText(R.string.lockpattern_pattern_confirmed_header);
            // The confirmed pattern stays on screen until Done or Retry.
            patternView.setEnabled(false);
        } else {
            headerText.setText(stage == 2 ? R.string.lockpattern_need_to_confirm
                    : R.string.lockpattern_recording_intro_header);
            patternView.setEnabled(true);
            patternView.clearPattern();
        }
        doneButton.setEnabled(stage == 3);
        retryButton.setEnabled(stage != 1);
    }

    /** Called with the pattern once both drawings matched. */
    public void saveAndFinish(String pattern) {
        savePattern(pattern);
    }

    /** Saves the pattern as the lock (lock type 1) and closes; setup screens override this. */
    public void savePattern(String pattern) {
        LockPasswordUtils.savePattern(this, pattern);
        Toast.makeText(this, R.string.toast_password_changed, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    /** Switches to choosing a PIN instead, keeping the reset flag. */
    public void performPurposeAction() {
        Intent intent = new Intent(this, ChooseLockPinActivity.class);
        intent.putExtra("to_reset", getIntent().getBooleanExtra("to_reset", false));
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
