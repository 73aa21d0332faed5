package clicks;

import android.view.View;

import app.taskresult.ui.BaseResultCardView;

/**
 * The app's card clicks, merged: which picks the caller's case, target is the card.
 */
public final class CardClickListener implements View.OnClickListener {
    public final Object target;
    public final int which;

    public CardClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 2: {
                // BaseResultCardView: a click on the card runs its owner's action.
                BaseResultCardView<?> card = (BaseResultCardView<?>) this.target;
                card.getData().owner.onClick(view);
                return;
            }
            default:
                throw new IllegalStateException("Unknown click " + this.which);
        }
    }
}
