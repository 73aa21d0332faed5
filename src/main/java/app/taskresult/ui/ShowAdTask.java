/*
 * A Runnable that shows the ad on an AdResultCardView with the ad id held in its ValueItem. It
 * skips the call when the context is an Activity that is finishing. Any other context always lets
 * the ad show.
 */
package app.taskresult.ui;

import android.app.Activity;
import android.content.Context;

import display.model.ValueItem;

public final class ShowAdTask implements Runnable {
    public final AdResultCardView card;
    public final Context context;
    public final ValueItem data;

    public ShowAdTask(AdResultCardView adResultCardView, Context context, ValueItem valueItem) {
        this.card = adResultCardView;
        this.context = context;
        this.data = valueItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdResultCardView adResultCardView = this.card;
        // getClass() on the card acts as a null check: a null card throws NullPointerException
        // here.
        adResultCardView.getClass();
        // For example, a finishing Activity skips the call, while an application context always
        // shows the ad.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            adResultCardView.showAd(this.data.value);
        }
    }
}
