package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

import applock.AppLockManager;
import app.lock.PasswordHasher;
import app.lock.ui.PatternCloseListener;
import app.lock.ui.PatternResetListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.view.PatternLockListener;
import ora.lib.applock.ui.view.PatternLockViewFixed;

/**
 * Screen where the user draws the app-lock pattern. A match runs the purpose and finishes; a
 * wrong pattern shows red and is wiped a second later.
 */
public class ConfirmLockPatternActivity extends app.lock.ui.BaseLockActivity {

    public PatternLockViewFixed patternView;
    public ViewGroup fingerprintContainer;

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
            SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            String storedHash = preferences == null ? null : preferences.getString("pattern_code_hash", null);
            if (storedHash != null && storedHash.equals(PasswordHasher.hash(patternString))) {
                patternView.setViewMode(0);
                performPurposeAction();
                finish();
            } else {
                patternView.setViewMode(2);
                patternView.postDelayed(clearPatternRunnable, 1000L);
            }
        }

        @Override
        public void onPatternCleared() {
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pattern);

        ArrayList<TitleBar.j_2> titleButtons = new ArrayList<>();
        if (AppLockManager.getInstance(this).canResetPassword()) {
            titleButtons.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_title_button_forgot),
                    new TitleBar.e_2(R.string.forgot_confirm), new PatternResetListener(this)));
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        titleBar.f = titleButtons;
        configure.e(true);
        configure.k(R.drawable.th_ic_vector_arrow_back, new PatternCloseListener(this));
        configure.b();

        patternView = findViewById(R.id.pattern_lock_view);
        patternView.patternListeners.add(patternListener);
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        patternView.setInStealthMode(preferences != null && preferences.getBoolean("hide_pattern_path_enabled", false));
        patternView.setTactileFeedbackEnabled(preferences == null
                || preferences.getBoolean("vibration_feedback_enabled", true));

        fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    @Override
    public final ViewGroup getFingerprintView() {
        return fingerprintContainer;
    }
}
