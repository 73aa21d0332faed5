package handlers;

import android.text.Editable;
import android.view.View;

import ora.lib.applock.ui.view.LockingView;

/**
 * Remove (backspace) buttons, one case per screen.
 */
public final class RemoveClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public RemoveClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2: {
                // The locking screen's PIN entry loses its last digit.
                LockingView lockingView = (LockingView) target;
                Editable text = lockingView.passwordEntry.getText();
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown action: " + action);
        }
    }
}
