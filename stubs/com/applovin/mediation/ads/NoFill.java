// Stand-in for the AppLovin MAX SDK: no ad ever loads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

// Every load ends in the listener's onAdLoadFailed with a no-fill error, on the main thread.
final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void report(String adUnitId, MaxAdListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> listener.onAdLoadFailed(adUnitId, new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "No fill";
            }
        }));
    }
}
