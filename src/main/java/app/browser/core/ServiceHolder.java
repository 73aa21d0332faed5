/*
 * Singleton that tracks whether a Callback has been attached: isConnected is true exactly while
 * the public callback field is non-null.
 */
package app.browser.core;

import app.core3.Logger2;

public final class ServiceHolder {

    public interface Callback {
    }

    static {
        Logger2.create(ServiceHolder.class);
    }

    public static volatile ServiceHolder instance;
    /**
     * Assigned from outside, and setting it back to null makes isConnected return false.
     */
    public Callback callback;

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder();
                }
            }
        }
        return instance;
    }

    public final boolean isConnected() {
        return this.callback != null;
    }
}
