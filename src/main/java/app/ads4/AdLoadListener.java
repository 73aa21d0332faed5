/*
 * Single-method callback with no arguments, invoked through onAdLoaded.
 */
package app.ads4;

public interface AdLoadListener {
    void onAdLoaded();
}
