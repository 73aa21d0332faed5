/*
 * Binder interface with one incoming call. Transaction 1 carries a result code and an optional
 * Bundle, which the stub hands to the enclosing ResultReceiver's onReceiveResult. Proxy2 only
 * wraps a remote binder so it can be written back to a parcel.
 */
package support.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Dots replace the dollar signs when the class loads; this string must match on both ends of a
     * transaction.
     */
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    public static abstract class Stub extends Binder implements IResultReceiver {

        public static final class Proxy2 implements IResultReceiver {
            public IBinder remote;

            public final IBinder asBinder() {
                return this.remote;
            }
        }

        public static final int TRANSACTION_NONE = 0;

        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = IResultReceiver.DESCRIPTOR;
            // Codes 1 to 16777215 must begin with this token; enforceInterface throws
            // SecurityException on a mismatch.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Transaction 1 carries a result code followed by an optional Bundle
                int resultCode = data.readInt();
                Bundle resultData;
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // A nonzero int marks that a Bundle follows; zero delivers null.
                if (data.readInt() != 0) {
                    resultData = creator.createFromParcel(data);
                } else {
                    resultData = null;
                }
                ((ResultReceiver.ResultStub) this).outer.onReceiveResult(resultCode, resultData);
                return true;
            }
        }
    }
}
