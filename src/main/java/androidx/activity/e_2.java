/*
 * Runs one of several unrelated actions on a stored target, picked by the kind number given to the
 * constructor. Each case casts the target to the type that kind expects, so the caller must pair
 * them correctly or the cast throws ClassCastException. Any kind without its own case, 3 and 4
 * included, takes the default branch and needs a NetworkSpeedTestMainActivity target.
 */
package androidx.activity;

import android.content.SharedPreferences;
import android.view.View;


import com.inmobi.media.ia_2;
import com.ironsource.vu_2;

import ora.browser.toolbar.OraBrowserToolbarService;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

import prefs.PreferenceQueue;

public final class e_2 implements Runnable {
    public final int a;
    public final Object b;

    public e_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 1:
                PreferenceQueue queue = (PreferenceQueue) target;
                // Holding the list's lock stops other code that synchronizes on it from changing
                // the list while it is joined and written. The separator follows every item, the
                // last included: items a and b with separator ',' store "a,b,".
                synchronized (queue.items) {
                    // Persist the queue as a single separator-joined string
                    SharedPreferences.Editor editor = queue.preferences.edit();
                    String key = queue.key;
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String item : queue.items) {
                        stringBuilder.append(item);
                        stringBuilder.append(queue.separator);
                    }
                    editor.putString(key, stringBuilder.toString()).commit();
                }
                return;
            case 2:
                ia_2.b((ia_2) target);
                return;
            // Kinds 3 and 4 were InMobi and ironSource internals that nothing in the app builds
            // this class for; they are gone.
            case 5:
                vu_2.i((vu_2) target);
                return;
            case 6:
                OraBrowserToolbarService oraBrowserToolbarService = (OraBrowserToolbarService) target;
                // getClass() throws NullPointerException on a null target before the notification
                // is posted.
                oraBrowserToolbarService.getClass();
                try {
                    oraBrowserToolbarService.getNotificationManager().notify(180702, oraBrowserToolbarService.notification);
                    return;
                } catch (Exception e) {
                    // A failure to post is only logged, so the runnable ends normally.
                    OraBrowserToolbarService.logger.error(null, e);
                    return;
                }
            default:
                NetworkSpeedTestMainActivity networkSpeedTestMainActivity = (NetworkSpeedTestMainActivity) target;
                networkSpeedTestMainActivity.gaugeView.setVisibility(View.INVISIBLE);
                networkSpeedTestMainActivity.lottieContainer.setVisibility(View.VISIBLE);
                // When the presenter says a test cannot start, the error text is shown and the
                // location container hidden; otherwise the views stay as just set.
                if (!networkSpeedTestMainActivity.presenterDelegate.getPresenter().canStartTest()) {
                    networkSpeedTestMainActivity.errorText.setVisibility(View.VISIBLE);
                    networkSpeedTestMainActivity.locationContainer.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
