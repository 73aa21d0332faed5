package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable snapshot. writeToParcel and CREATOR must use the same fields in the same order and
 * types. One slot out of step makes every later field read wrong.
 */
public final class SessionState
        implements Parcelable {

    public static final Creator<SessionState> CREATOR;

    public int version;

    public boolean enabled;

    public long timestamp;

    public String url;

    public String[] tags;

    public long duration = 0;

    public String title;

    public String summary;

    public boolean pinned;

    public String path;

    public String mimeType;

    public long size;

    public boolean hidden;

    public boolean locked;

    public boolean archived;

    public SessionState() {
    }

    /**
     * The int argument is ignored, so this builds the same empty state as the no-argument
     * constructor.
     */
    public SessionState(int i) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        //将对象数据写入parcel
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeLong(timestamp);
        parcel.writeString(url);
        // writeStringArray keeps a null array apart from an empty one, and createStringArray gives
        // the null back.
        parcel.writeStringArray(tags);
        parcel.writeLong(duration);
        parcel.writeString(title);
        parcel.writeString(summary);
        parcel.writeByte((byte) (pinned ? 1 : 0));
        parcel.writeString(path);
        parcel.writeString(mimeType);
        parcel.writeLong(size);
        parcel.writeByte((byte) (hidden ? 1 : 0));
        parcel.writeByte((byte) (locked ? 1 : 0));
        parcel.writeByte((byte) (archived ? 1 : 0));
    }

    static {
        //createFromParcel(in)从数据包读取数据，newArray(size)生成新的数组
        CREATOR = new Creator<SessionState>() {

            @Override
            public final SessionState createFromParcel(final Parcel parcel) {
                // Reads must mirror the writes slot for slot. A field added to only one side
                // shifts every value after it.
                final SessionState sessionState = new SessionState();
                sessionState.enabled = parcel.readByte() != 0;
                sessionState.timestamp = parcel.readLong();
                sessionState.url = parcel.readString();
                sessionState.tags = parcel.createStringArray();
                sessionState.duration = parcel.readLong();
                sessionState.title = parcel.readString();
                sessionState.summary = parcel.readString();
                sessionState.pinned = (parcel.readByte() != 0);
                sessionState.path = parcel.readString();
                sessionState.mimeType = parcel.readString();
                sessionState.size = parcel.readLong();
                sessionState.hidden = (parcel.readByte() != 0);
                sessionState.locked = (parcel.readByte() != 0);
                sessionState.archived = (parcel.readByte() != 0);
                return sessionState;
            }

            @Override
            public final SessionState[] newArray(final int n) {
                // Returns n null slots for the framework to fill.
                return new SessionState[n];
            }

        };
    }
}
