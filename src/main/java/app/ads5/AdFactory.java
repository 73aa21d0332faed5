package app.ads5;

import android.content.Context;

import com.velvotra.core.AdsProvider;
import com.velvotra.core.ListenerHolder;

public interface AdFactory {
    /**
     * Creates an AdsProvider that reports its ad events to the given listener holder.
     */
    AdsProvider createAd(Context context, ListenerHolder listenerHolder);
}
