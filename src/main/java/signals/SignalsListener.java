/*
 * Callback for signal collection: a result string on success, an error message on failure.
 */
package signals;

import androidx.annotation.NonNull;

public interface SignalsListener {

    void onSignalsCollected(@NonNull String signals);

    void onSignalsCollectionFailed(@NonNull String error);

}
