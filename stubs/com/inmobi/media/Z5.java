// Stand-in for the InMobi SDK's telemetry control info: the SDK never sends it, so none is ever read.
package com.inmobi.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class Z5 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
