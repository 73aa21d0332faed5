/*
 * A process-wide store holding an untyped HashMap. getInstance creates it on first use with
 * double-checked locking on the class, and Logger2.create runs once when the class loads.
 */
package app.store;

import java.util.HashMap;

import app.core3.Logger2;

public final class LocalStore {
    public static LocalStore instance = null;

    static {
        Logger2.create("");
    }

    public static LocalStore getInstance() {
        if (instance == null) {
			 synchronized(LocalStore.class) {
				if (instance == null) {
					instance = new LocalStore();
				}
			 }
        }
        return instance;
    }
	
	public final HashMap map = new HashMap();

}
