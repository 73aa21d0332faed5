package castcore;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import browser.web.file.ora.R;

/**
 * A TV or receiver found by a discovery provider. The transport calls block, so
 * ThinkCastController runs them on its pool.
 */
public abstract class CastDevice implements Parcelable {
    public static final int TYPE_DLNA = 1;
    public static final int TYPE_GOOGLE_CAST = 2;
    public static final int TYPE_AIRPLAY = 3;

    public String name;

    /** The label of a TYPE_ value, as the device list shows it. */
    public static int getTypeNameRes(int type) {
        if (type == TYPE_GOOGLE_CAST)
            return R.string.google_cast;
        if (type == TYPE_DLNA)
            return R.string.dlna;
        return R.string.airplay;
    }

    public String getName() {
        return name;
    }

    /** One of the TYPE_ values. */
    public abstract int getType();

    /** Same device as another report of it (a provider reports a fresh object each time). */
    public abstract boolean isSameDevice(CastDevice other);

    /** Hands the media URI to the device; callback gets whether it took it. */
    public abstract void setTransportUri(Context context, String uri, PositionListener<Boolean> callback);

    /** Loads and starts the media at once (no separate play needed). */
    public void setMediaUri(Context context, String uri, PositionListener<Boolean> callback) {
        setTransportUri(context, uri, callback);
    }

    public abstract boolean play();

    /** Plays from a position in ms. */
    public boolean playAt(long positionMs) {
        return setPosition(positionMs) && play();
    }

    public abstract boolean pause();

    public abstract boolean stop(boolean async);

    public abstract boolean setPosition(long positionMs);

    /** The play position in ms, or -1 when unknown. */
    public abstract long getPosition();

    /** The length of the media the device plays, in ms; -1 when it tells none. */
    public long getDuration() {
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(getType());
    }
}
