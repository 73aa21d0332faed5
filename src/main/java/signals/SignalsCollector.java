package signals;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads4.AdRequestInfo;

/**
 * Collects signals for an ad request into a {@link SignalsResult}.
 */
public interface SignalsCollector {
    /**
     * Collects the signals for the given ad request.
     */
    void collectSignals(
        @NonNull Context context,
        @NonNull AdRequestInfo adRequestInfo,
        @NonNull com.unity3d.scar.adapter.common.a_2 signalsCallback,
        @NonNull SignalsResult signalsResult
    );

    /**
     * Same as {@link #collectSignals}, with an additional key.
     */
    void collectSignalsWithKey(
        @NonNull Context context,
        @NonNull String key,
        @NonNull AdRequestInfo adRequestInfo,
        @NonNull com.unity3d.scar.adapter.common.a_2 signalsCallback,
        @NonNull SignalsResult signalsResult
    );
}
