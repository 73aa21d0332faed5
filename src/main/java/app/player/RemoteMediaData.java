/*
 * Parcelable description of a media item for remote playback: a uri, title, subtitle, artist and
 * an extras Bundle. writeToParcel and createFromParcel use the same order, with artist before
 * subtitle, which differs from the order the fields are declared in.
 */
package app.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteMediaData implements Parcelable {

    public Uri uri;
    public String title;
    public String subtitle;
    public String artist;
    public Bundle extras;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(title);
        // artist is written before subtitle and createFromParcel reads them in that order;
        // swapping either side alone would exchange the two values.
        dest.writeString(artist);
        dest.writeString(subtitle);
        dest.writeBundle(extras);
    }


    public static final Parcelable.Creator<RemoteMediaData> CREATOR = new Parcelable.Creator<RemoteMediaData>() {
        @Override
        public RemoteMediaData createFromParcel(Parcel source) {
            RemoteMediaData f = new RemoteMediaData();
            // Class loaders are passed so the Uri and any Parcelables inside extras can be
            // rebuilt.
            f.uri = source.readParcelable(Uri.class.getClassLoader());
            f.title = source.readString();
            f.artist = source.readString();
            f.subtitle = source.readString();
            f.extras = source.readBundle(RemoteMediaData.class.getClassLoader());
            return f;
        }

        @Override
        public RemoteMediaData[] newArray(int size) {
            return new RemoteMediaData[size];
        }
    };
}
