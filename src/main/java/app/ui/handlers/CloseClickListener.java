package app.ui.handlers;

import android.view.View;

import ora.lib.common.ui.activity.SuggestUpgradePremiumActivity;

/** Close icons of the suggestion screens; the kind says which screen. */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // Premium suggestion: closing it goes through finish, which may offer the one-off
                // sale next.
                ((SuggestUpgradePremiumActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
