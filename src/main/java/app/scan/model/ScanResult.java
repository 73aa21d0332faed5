/*
 * Parcelable record of one package's scan outcome: virus flag, package name, md5, score, scan
 * state, virus name, details and an optional summary. Instances come from the six-argument
 * constructor, the create factory, or CREATOR rebuilding one from a parcel written by
 * writeToParcel, so the parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package app.scan.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanResult implements Parcelable {
    /**
     * Android finds this public static CREATOR field by name when unparceling, calling
     * createFromParcel for one object and newArray for typed arrays.
     */
    public static final Creator<ScanResult> CREATOR;
    public final String details;
    public final boolean isVirus;
    public final String md5;
    public final String packageName;
    public final int score;
    /**
     * The six-argument constructor always sets 2; only a parcel can carry another value.
     */
    public final int scanState;
    /**
     * The only mutable field; neither non-parcel constructor sets it, so it stays null until
     * assigned.
     */
    public String summary;
    public final String virusName;

    static {
        CREATOR = new Creator<ScanResult>() {
            public final ScanResult createFromParcel(final Parcel parcel) {
                return new ScanResult(parcel);
            }

            public final ScanResult[] newArray(final int size) {
                return new ScanResult[size];
            }
        };
    }

    public ScanResult(final boolean isVirus, final String packageName, final String md5, final String virusName, final String details, final int scanResult) {
        super();
        this.isVirus = isVirus;
        this.packageName = packageName;
        this.md5 = md5;
        // The trailing int argument becomes score.
        this.score = scanResult;
        this.scanState = 2;
        this.virusName = virusName;
        this.details = details;
    }

    /**
     * Always marks the result as a virus with null details. Arguments map as n to score, s to
     * packageName, s2 to md5, and s3 to virusName.
     */
    public static ScanResult create(final int n, final String s, final String s2, final String s3) {
        return new ScanResult(true, s, s2, s3, null, n);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ScanResult{mPackageName='");
        sb.append(this.packageName);
        sb.append("', mMd5='");
        sb.append(this.md5);
        sb.append("', mScore=");
        sb.append(this.score);
        sb.append(", mScanState=");
        sb.append(this.scanState);
        sb.append(", mVirusName='");
        sb.append(this.virusName);
        sb.append("', mSummary='");
        sb.append(this.summary);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The flags argument is ignored; the write order is one int, two strings, two ints and three
     * strings, matched field for field by the parcel constructor.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(this.isVirus ? 1 : 0);
        parcel.writeString(this.packageName);
        parcel.writeString(this.md5);
        parcel.writeInt(this.score);
        parcel.writeInt(this.scanState);
        parcel.writeString(this.virusName);
        parcel.writeString(this.details);
        parcel.writeString(this.summary);
    }

    public ScanResult(final Parcel parcel) {
        super();
        boolean isVirus = false;
        // Only 1 reads as true; the writer emits 1 or 0, and any other int gives false.
        if (parcel.readInt() == 1) {
            isVirus = true;
        }
        this.isVirus = isVirus;
        this.packageName = parcel.readString();
        this.md5 = parcel.readString();
        this.score = parcel.readInt();
        this.scanState = parcel.readInt();
        this.virusName = parcel.readString();
        this.details = parcel.readString();
        this.summary = parcel.readString();
    }
}
