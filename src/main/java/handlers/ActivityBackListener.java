package handlers;

import android.view.View;

import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/**
 * Back arrows of the app's title bars, one case per screen.
 */
public final class ActivityBackListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActivityBackListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 3:
                // The arrow does what the back key does on the security question screen.
                ((SecurityQuestionActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
