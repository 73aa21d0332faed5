package app.dispatch3;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A multiprocess invalidation callback.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {

	/**
	 * Invalidates the tables.
	 *
	 * @param tables Names of the tables that have changed.
	 */
	void onInvalidation(String[] tables) throws RemoteException;
}
