package signals;

import androidx.annotation.NonNull;

/**
 * Pairs a listener with the {@link SignalsResult} it belongs to.
 */
public final class SignalsCallbackPair<T> {
    /**
     * Both references are final. The result's map and error can still change after pairing.
     */
    public final com.unity3d.scar.adapter.common.a_2 listener;
    public final SignalsResult result;

    public SignalsCallbackPair(
        @NonNull com.unity3d.scar.adapter.common.a_2 listener,
        @NonNull SignalsResult result
    )
    {
        this.listener = listener;
        this.result = result;
    }
}
