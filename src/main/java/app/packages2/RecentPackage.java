package app.packages2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an app: its package and a time. The notification cleaner keeps intercepted
 * notifications in it: versionCode is the notification id (-1 marks the list's header entry),
 * iconPath the title, label the text and lastUsed the time it was posted.
 */
public class RecentPackage implements Parcelable {
    public String packageName;
    public int versionCode;
    public String iconPath;
    public String label;
    public long lastUsed;

    public RecentPackage(String packageName) {
        this.packageName = packageName;
    }

    protected RecentPackage(Parcel in) {
        packageName = in.readString();
        versionCode = in.readInt();
        iconPath = in.readString();
        label = in.readString();
        lastUsed = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeString(iconPath);
        dest.writeString(label);
        dest.writeLong(lastUsed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecentPackage> CREATOR = new Creator<RecentPackage>() {
        @Override
        public RecentPackage createFromParcel(Parcel in) {
            return new RecentPackage(in);
        }

        @Override
        public RecentPackage[] newArray(int size) {
            return new RecentPackage[size];
        }
    };
}
