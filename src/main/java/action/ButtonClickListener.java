package action;

import android.view.View;

import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;

/** Buttons of the upgrade suggestions; the type says which one. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ButtonClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 2: {
                // "Try for free" buys the offered product through the screen's upgrade presenter;
                // before the products have loaded there is nothing to buy yet.
                SuggestRemoveAdsActivity activity = (SuggestRemoveAdsActivity) target;
                if (activity.currentProduct != null) {
                    activity.presenterHolder.getPresenter().purchase(activity.currentProduct);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
