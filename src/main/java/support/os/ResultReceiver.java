/*
 * Parcelable wrapper around a result callback binder. Writing it to a parcel lazily creates a
 * local ResultStub and writes that binder. Reading it back resolves the binder to the local object
 * when it lives in this process, and to a Proxy2 otherwise. Results reaching the stub call
 * onReceiveResult, which subclasses override.
 */
package support.os;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        public final ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        public final ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    // Null after reading a parcel that held no binder; writeToParcel then creates a ResultStub.
    public IResultReceiver receiver;

    public final class ResultStub extends IResultReceiver.Stub {
        final ResultReceiver outer = ResultReceiver.this;

        public ResultStub() {
            attachInterface(this, IResultReceiver.DESCRIPTOR);
        }
    }

    public ResultReceiver(Parcel parcel) {
        IResultReceiver resultReceiver;
        IBinder readStrongBinder = parcel.readStrongBinder();
        if (readStrongBinder == null) {
            resultReceiver = null;
        } else {
            // queryLocalInterface returns the stub itself when the binder belongs to this process,
            // so no proxy is needed.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) {
                IResultReceiver.Stub.Proxy2 proxy2 = new IResultReceiver.Stub.Proxy2();
                proxy2.remote = readStrongBinder;
                resultReceiver = proxy2;
            } else {
                resultReceiver = (IResultReceiver) queryLocalInterface;
            }
        }
        this.receiver = resultReceiver;
    }

    public void onReceiveResult(int code, Bundle resultData) {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Synchronized so that concurrent writes create at most one stub and all write the same
        // binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultStub();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
