/*
 * Passes each Google Play services connection failure, with its ConnectionResult unchanged, to the
 * static e6_2.a; the listener itself keeps no state and inspects nothing.
 */
package app.dispatch2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.e6_2;

/**
 * OnConnectionFailedListener，把连接失败结果交给 {@code e6_2.a}。
 */
public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * @param connectionResult ConnectionResult
     */
    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        e6_2.a(connectionResult);
    }
}
