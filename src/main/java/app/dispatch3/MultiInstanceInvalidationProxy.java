/*
 * Binder proxy that forwards table invalidation notices to another process. onInvalidation writes
 * the Room callback interface token and the table names into a Parcel, then sends it to remote,
 * which must be set before any call.
 */
package app.dispatch3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MultiInstanceInvalidationProxy implements MultiInstanceInvalidationCallback {

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onInvalidation(String[] tables) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
            data.writeStringArray(tables);
            // FLAG_ONEWAY returns without waiting for the receiver, which is why no reply parcel
            // is passed.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION,
                    data, null /* reply */, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
