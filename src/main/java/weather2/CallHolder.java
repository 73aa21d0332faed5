package weather2;

import ju.f_2;

import nu.e_2;

/**
 * Stores an e_2 under its supertype f_2; the reference never changes.
 */
public final class CallHolder {
    public final f_2 call;

    public CallHolder(e_2 task) {
        this.call = task;
    }
}
