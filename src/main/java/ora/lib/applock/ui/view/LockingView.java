/*
 * Full-screen lock view that unlocks by pattern or by a PIN typed on a DialView, handing every
 * check and menu action to a LockingViewCallback. The constructor inflates the layout and wires
 * the pattern listener, the dial pad and the password watcher. onAttachedToWindow fills the title
 * bar menu and lets the callback load the background, the app icon and the disguise dialog. Both
 * steps read the callback and lockType, so those must be set before the view is attached. A
 * pattern is judged when it completes. A PIN is judged as digits are added, once it has at least
 * four.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.indicator.NavigationClickListener;

import browser.web.file.ora.R;

import com.applovin.impl.p9_2;
import com.facebook.login.g_2;
import app.ui.view.DialTheme;

import handlers.RemoveClickListener;

import java.util.ArrayList;

import app.ui.listener.ActivityClickListener;
import app.ui.listener.ToolbarClickListener;

import app.core3.Logger2;

import app.compat.DelayedRunnable;

import app.ui.theme.ViewTheme;

import app.ui.view.ClearPatternLongClickListener;
import app.ui.view.MenuCheckItemView;
import app.ui.view.TitleBarMenuView;

public final class LockingView extends FrameLayout {
    public static final Logger2 LOG = Logger2.create(LockingView.class);
    public LockingView.LockingViewCallback callback;
    public final ImageView backgroundView;
    /**
     * Posted after a wrong pattern and cancelled when a new one starts, so it only clears a
     * pattern still showing the error.
     */
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public final void run() {
            LockingView.this.patternLockView.clearPattern();
        }
    };
    public final ViewGroup fingerprintBottomContainer;
    public final ViewGroup fingerprintTopContainer;
    public final MenuCheckItemView hidePatternPathItem;
    /**
     * 1 means pattern and 2 means PIN. setLockType switches the visible input from it, and
     * onAttachedToWindow picks the menu check item from it.
     */
    public int lockType = 1;
    public final DialView dialPadView;
    public final ImageView appIconView;
    public final PatternLockViewFixed patternLockView;
    public final View passwordArea;
    public final View disguiseLockContainer;
    public boolean disguiseLockModeEnabled = false;
    public final FakeForceStopDialogView forceStopDialog;
    public LockingTitleBar titleBar;
    public final EditText passwordEntry;
    public final MenuCheckItemView randomKeyboardItem;
    public final DelayedRunnable delayedRunnable;
    public final View pinArea;

    public LockingView(Context context) {
        super(context);

        PatternLockListener patternListener = new PatternLockListener() {
            @Override
            public final void onPatternCleared() {
            }

            @Override
            public final void onPatternComplete(ArrayList pattern) {
                String patternString = PatternLockViewFixed.patternToString(LockingView.this.patternLockView, pattern);
                LockingViewCallback currentCallback = LockingView.this.callback;
                // The callback decides correctness. Mode 0 is set on the pattern view before
                // onUnlocked is called.
                if (currentCallback != null && currentCallback.isPatternCorrect(patternString)) {
                    LockingView.this.patternLockView.setViewMode(0);
                    LockingView.this.callback.onUnlocked();
                } else {
                    // A wrong pattern is shown in mode 2, then cleared 1000 ms later unless
                    // onPatternStarted cancels the clear first.
                    LockingView.this.callback.onPatternWrong(patternString);
                    LockingView.this.patternLockView.setViewMode(2);
                    LockingView.this.postDelayed(LockingView.this.clearPatternRunnable, 1000L);
                }

            }

            @Override
            public final void onPatternStarted() {
                // Cancels the pending clear so it cannot wipe the pattern being drawn.
                LockingView.this.removeCallbacks(LockingView.this.clearPatternRunnable);
            }

            @Override
            public final void onPatternProgress() {
            }
        };

        DialView.OnDialPadListener dialPadListener = new DialView.OnDialPadListener() {
            @Override
            public final void onKeyPressed(int code) {
                // As on the PIN screen: 256 (the checkmark) clears the entry, a digit is appended.
                if (code == 256) {
                    LockingView.this.passwordEntry.setText("");
                } else {
                    // This listener does no checking: the append fires PasswordTextWatcher, which
                    // does. For example, keys 1, 2, 3, 4 leave "1234" in the entry.
                    LockingView.this.passwordEntry.append(String.valueOf(code));
                }
            }
        };
        delayedRunnable = new DelayedRunnable(this, 8);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_NoBackground);
        // cloneInContext with the no-background theme makes the inflated views use that theme.
        // Inflating with this as root attaches the layout to this view.
        View rootView = LayoutInflater.from(context).cloneInContext(wrapper).inflate(R.layout.view_locking, this);
        // Hides both system bars.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        backgroundView = rootView.findViewById(R.id.iv_background);
        fingerprintBottomContainer = rootView.findViewById(R.id.rl_fingerprint_container_bottom);
        fingerprintTopContainer = rootView.findViewById(R.id.rl_fingerprint_container_top);
        appIconView = rootView.findViewById(R.id.iv_app_big_icon);
        View disguiseContainer = rootView.findViewById(R.id.rl_disguise_lock_container);
        disguiseLockContainer = disguiseContainer;
        int visibility;
        // The field is still false here, so the disguise container always starts GONE.
        // setDisguiseLockModeEnabled shows it with VISIBLE.
        if (disguiseLockModeEnabled) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        disguiseContainer.setVisibility(visibility);
        FakeForceStopDialogView dialogView = disguiseContainer.findViewById(R.id.dialog_force_stop);
        forceStopDialog = dialogView;
        dialogView.setFakeForceStopListener(new FakeForceStopHandler(this, context));
        PatternLockViewFixed lockView = rootView.findViewById(R.id.pattern_lock_view);
        patternLockView = lockView;
        // Registered directly in the pattern view's listener list.
        lockView.patternListeners.add(patternListener);
        pinArea = rootView.findViewById(R.id.v_pin_area);
        passwordArea = rootView.findViewById(R.id.rl_input_password_area);
        EditText entry = rootView.findViewById(R.id.passwordEntry);
        passwordEntry = entry;
        DialView dialPad = rootView.findViewById(R.id.dialpad);
        dialPadView = dialPad;
        ViewTheme theme = ViewTheme.createDefault(getContext());
        DialView.DialItem leftItem = new DialView.DialItem();
        // Code -1 makes the bottom-left key a blank, inert cell.
        leftItem.code = -1;
        DialView.DialItem rightItem = new DialView.DialItem();
        rightItem.iconRes = R.drawable.ic_dialpad_checkmark;
        rightItem.tintIcon = true;
        // 256 lies outside the digit codes 0 to 9, so the dial listener can tell the checkmark
        // apart from digits.
        rightItem.code = 256;
        // Digits start in fixed order; setRandomPasswordKeyboard rebuilds the keys later with or
        // without shuffling.
        dialPad.setupKeys(new DialTheme(theme.titleColor, theme.subtitleColor), leftItem, rightItem, false);
        dialPad.setOnDialPadListener(dialPadListener);
        entry.addTextChangedListener(new LockingView.PasswordTextWatcher());
        View removeButton = rootView.findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new RemoveClickListener(this, 2));
        removeButton.setOnLongClickListener(new ClearPatternLongClickListener(this));
        // Both check items are created here, but onAttachedToWindow adds only the one that matches
        // lockType.
        hidePatternPathItem = new MenuCheckItemView(context);
        randomKeyboardItem = new MenuCheckItemView(context);
    }

    public final void shakeFingerprintContainers() {
        Animation shake = AnimationUtils.loadAnimation(this.getContext(), R.anim.shake);
        // Only containers currently VISIBLE shake; INVISIBLE or GONE ones are skipped.
        if (fingerprintBottomContainer.getVisibility() == View.VISIBLE) {
            fingerprintBottomContainer.startAnimation(shake);
        }

        if (fingerprintTopContainer.getVisibility() == View.VISIBLE) {
            fingerprintTopContainer.startAnimation(shake);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = this.getContext();
        // The title bar is looked up on attach rather than in the constructor.
        titleBar = this.findViewById(R.id.title_bar);
        // The forgot-password entry appears only when a callback is set and reports pattern
        // enabled. When it appears, it is the first menu entry.
        if (callback != null && callback.isPatternEnabled()) {
            TitleBarMenuView forgotPasswordItem = new TitleBarMenuView(context);
            NavigationClickListener forgotPasswordListener = new NavigationClickListener(this, 3);
            forgotPasswordItem.titleView.setText(R.string.item_title_forget_password);
            forgotPasswordItem.titleView.setOnClickListener(forgotPasswordListener);
            titleBar.addPopupItem(forgotPasswordItem);
        }

        // Settings and do-not-lock entries are always added, in that order.
        TitleBarMenuView menuItem = new TitleBarMenuView(context);
        p9_2 settingsListener = new p9_2(this, 3);
        menuItem.titleView.setText(R.string.settings);
        menuItem.titleView.setOnClickListener(settingsListener);
        titleBar.addPopupItem(menuItem);
        menuItem = new TitleBarMenuView(context);
        g_2 doNotLockListener = new g_2(this, 3);
        menuItem.titleView.setText(R.string.item_title_do_not_lock_app);
        menuItem.titleView.setOnClickListener(doNotLockListener);
        titleBar.addPopupItem(menuItem);
        int currentType = lockType;
        MenuCheckItemView checkItem;
        // Adds only the check item for the current lock type: 1 gives hide-pattern-path and 2
        // gives random keyboard. Any other value is logged and adds neither.
        if (currentType == 1) {
            checkItem = hidePatternPathItem;
            ToolbarClickListener hidePathListener = new ToolbarClickListener(this, 3);
            checkItem.titleView.setText(R.string.item_title_hidden_lock_pattern_path);
            checkItem.setOnClickListener(hidePathListener);
            titleBar.addPopupItem(checkItem);
        } else if (currentType == 2) {
            checkItem = randomKeyboardItem;
            ActivityClickListener randomKeyboardListener = new ActivityClickListener(this, 2);
            checkItem.titleView.setText(R.string.item_title_random_password_keyboard);
            checkItem.setOnClickListener(randomKeyboardListener);
            titleBar.addPopupItem(checkItem);
        } else {
            String message = "Unknown lock type: " + lockType;
            LOG.error(message, null);
        }

        // Background, icon and dialog setup are skipped when no callback has been set.
        LockingViewCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.bindForceStopDialog(forceStopDialog);
            callback.loadBackground(backgroundView);
            callback.setupIconBackground(appIconView);
        }

    }

    public void setDisguiseLockModeEnabled(boolean enabled) {
        this.disguiseLockModeEnabled = enabled;
        View container = this.disguiseLockContainer;
        if (container != null) {
            int visibility;
            if (enabled) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            container.setVisibility(visibility);
        }

    }

    /**
     * Exactly one container is visible. true shows the bottom one and false shows the top one. The
     * other is INVISIBLE, so it keeps its space.
     */
    public void setFingerprintVisibility(boolean visible) {
        int visibility;
        ViewGroup container;
        if (visible) {
            container = this.fingerprintTopContainer;
            visibility = View.INVISIBLE;
            container.setVisibility(visibility);
            container = this.fingerprintBottomContainer;
            visibility = View.VISIBLE;
        } else {
            container = this.fingerprintBottomContainer;
            visibility = View.INVISIBLE;
            container.setVisibility(View.INVISIBLE);
            container = this.fingerprintTopContainer;
            visibility = View.VISIBLE;
        }

        container.setVisibility(visibility);
    }

    public void setHidePatternPath(boolean hide) {
        this.patternLockView.setInStealthMode(hide);
        // Keeps the menu check mark in step with the pattern view's stealth mode.
        this.hidePatternPathItem.setMenuChecked(hide);
    }

    public void setLockType(int type) {
        // Calling with the current type does nothing. Since lockType starts at 1, setLockType(1)
        // as a first call leaves the layout's own visibilities unchanged.
        if (this.lockType != type) {
            this.lockType = type;
            if (type == 1) {
                patternLockView.setVisibility(View.VISIBLE);
                pinArea.setVisibility(View.GONE);
            } else {
                patternLockView.setVisibility(View.GONE);
                pinArea.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLockingViewCallback(LockingViewCallback callback) {
        this.callback = callback;
    }

    public void setRandomPasswordKeyboard(boolean random) {
        DialView dialPad = dialPadView;
        ViewTheme theme = ViewTheme.createDefault(getContext());
        DialView.DialItem leftItem = new DialView.DialItem();
        leftItem.code = -1;
        DialView.DialItem rightItem = new DialView.DialItem();
        rightItem.iconRes = R.drawable.ic_dialpad_checkmark;
        rightItem.tintIcon = true;
        rightItem.code = 256;
        // With random true the ten digits are shuffled, while the blank and checkmark keys keep
        // their bottom corners.
        dialPad.setupKeys(new DialTheme(theme.titleColor, theme.subtitleColor), leftItem, rightItem, random);
    }

    public void setVibrationFeedbackEnabled(boolean enabled) {
        // The pattern and PIN inputs share the one vibration setting.
        dialPadView.setTactileFeedbackEnabled(enabled);
        patternLockView.setTactileFeedbackEnabled(enabled);
    }

    public interface LockingViewCallback {
        void bindForceStopDialog(FakeForceStopDialogView dialogView);

        boolean isPasswordCorrect(String password);

        boolean isPatternCorrect(String pattern);

        boolean isPatternEnabled();

        void loadBackground(ImageView imageView);

        void onForgotPassword();

        void onLockTypeSelected(int type, boolean selected);

        void onPatternWrong(String pattern);

        void onSettingsClicked();

        void onTypeChanged(int type);

        void onUnlocked();

        void setupIconBackground(ImageView imageView);
    }

    public final class PasswordTextWatcher implements TextWatcher {
        /**
         * Entry length at the previous check, reset to 0 below four characters; it tells deletions
         * apart from additions.
         */
        public int lastLength;

        @Override
        public final void afterTextChanged(Editable editable) {
            LockingView lockingView = LockingView.this;
            DelayedRunnable checkRunnable = lockingView.delayedRunnable;
            // Each edit cancels the pending delayed runnable. It is re-posted below only for
            // entries of four or more characters, so it runs 2000 ms after the last such edit.
            lockingView.removeCallbacks(checkRunnable);
            String password = lockingView.passwordEntry.getText().toString();
            // Entries shorter than four characters are never checked.
            if (password.length() < 4) {
                this.lastLength = 0;
            } else {
                lockingView.postDelayed(checkRunnable, 2000L);
                // An entry shorter than last time is a deletion and is only recorded. For example,
                // "12345" trimmed to "1234" gives 4 < 5, so no check.
                if (password.length() < this.lastLength) {
                    this.lastLength = password.length();
                } else {
                    this.lastLength = password.length();
                    LockingViewCallback currentCallback = lockingView.callback;
                    // Entries of four or more that grew or kept their length are checked, so
                    // "1234" and then "12345" are each checked in turn.
                    if (currentCallback != null && currentCallback.isPasswordCorrect(password)) {
                        // On success, the delayed runnable is cancelled before unlocking.
                        lockingView.removeCallbacks(checkRunnable);
                        lockingView.callback.onUnlocked();
                    }
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }
}
