/*
 * Receives the outcome of one query-info generation request and records it in a shared
 * SignalsCallbackPair: a success stores the query string under adKey in result.signals, and a
 * failure stores the message in result.error. Either path then decrements field a of the pair's
 * listener under that listener's lock, and runs its b runnable once the value reaches zero or
 * below. Several callbacks that share one listener therefore trigger b only after the last of them
 * has reported.
 */
package ads.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalsCallbackPair;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    /**
     * Both fields must be set before generation starts, since both callback methods read them.
     */
    public String adKey;
    public SignalsCallbackPair generator;

    @Override // com.google.android.gms.ads.query.QueryInfoGenerationCallback
    public final void onFailure(String str) {
        SignalsCallbackPair signalsCallbackPair = this.generator;
        // A later failure overwrites an earlier message, so only the last error is kept.
        signalsCallbackPair.result.error = str;
        com.unity3d.scar.adapter.common.a_2 dispatchGroup = signalsCallbackPair.listener;
        synchronized (dispatchGroup) {
            int i = dispatchGroup.a - 1;
            dispatchGroup.a = i;
            if (i <= 0) {
                Runnable runnable = dispatchGroup.b;
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    @Override // com.google.android.gms.ads.query.QueryInfoGenerationCallback
    public final void onSuccess(QueryInfo queryInfo) {
        String query = queryInfo.getQuery();
        SignalsCallbackPair signalsCallbackPair = this.generator;
        signalsCallbackPair.result.signals.put(this.adKey, query);
        com.unity3d.scar.adapter.common.a_2 dispatchGroup = signalsCallbackPair.listener;
        synchronized (dispatchGroup) {
            int i = dispatchGroup.a - 1;
            dispatchGroup.a = i;
            if (i <= 0) {
                Runnable runnable = dispatchGroup.b;
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }
}
