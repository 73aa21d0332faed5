package listeners;

import android.view.View;
import android.widget.PopupWindow;

import ora.lib.applock.ui.view.LockingView;

/**
 * Menu clicks of the locking screen, one case per item.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /** Menu id that the locking screen's callback gets for the random keyboard item (hide path is 4). */
    public static final int MENU_RANDOM_KEYBOARD = 5;

    public final Object target;
    public final int action;

    public ActivityClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2: {
                // The random keyboard item flips, the keys are laid out again and the callback
                // saves the choice; the menu then closes.
                LockingView lockingView = (LockingView) target;
                boolean checked = !lockingView.randomKeyboardItem.checkBox.isChecked();
                lockingView.randomKeyboardItem.setMenuChecked(checked);
                lockingView.setRandomPasswordKeyboard(checked);
                if (lockingView.callback != null) {
                    lockingView.callback.onLockTypeSelected(MENU_RANDOM_KEYBOARD, checked);
                }
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown action: " + action);
        }
    }
}
