/*
 * Single-method contract that hands an Activity to show for implementers.
 */
package app.ads4;

import android.app.Activity;

public interface ActivityAdShower {
    void show(Activity activity);
}
