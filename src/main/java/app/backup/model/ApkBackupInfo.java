package app.backup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One backed-up APK in the backup folder, read from the file itself. installState 0 means the app
 * is installed on the device, 1 that it is not.
 */
public class ApkBackupInfo implements Parcelable {
    public String packageName;
    public String appName;
    public String appVersion;
    public String apkPath;
    /** The file size as shown. */
    public String apkSize;
    /** When the backup was written (the file's time). */
    public long backupTime;
    public int installState;

    public ApkBackupInfo() {
    }

    protected ApkBackupInfo(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        appVersion = in.readString();
        apkPath = in.readString();
        apkSize = in.readString();
        backupTime = in.readLong();
        installState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(appVersion);
        dest.writeString(apkPath);
        dest.writeString(apkSize);
        dest.writeLong(backupTime);
        dest.writeInt(installState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApkBackupInfo> CREATOR = new Creator<ApkBackupInfo>() {
        @Override
        public ApkBackupInfo createFromParcel(Parcel in) {
            return new ApkBackupInfo(in);
        }

        @Override
        public ApkBackupInfo[] newArray(int size) {
            return new ApkBackupInfo[size];
        }
    };
}
