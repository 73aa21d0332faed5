package weather2;

import okhttp3.Call;

/**
 * Keeps the enqueued call so that it can be cancelled; the reference never changes.
 */
public final class CallHolder {
    public final Call call;

    public CallHolder(Call task) {
        this.call = task;
    }
}
