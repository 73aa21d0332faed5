/*
 * Describes one file by type, name, hash, size and modification time. Entries sort newest first
 * and can pass through a Parcel. writeToParcel and the Parcel constructor use the same field
 * order. The File itself is not written, so a rebuilt entry has a null file.
 */
package app.recycle;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class FileEntry implements Comparable, Parcelable {
   public File file;
   public final int type;

   public final String name;
   public final String hash;
   public final long size;
   public final long modifiedTime;

   public FileEntry(File mFile, int type, String name, String hash, long size, long modifiedTime) {
      this.file = mFile;
      this.type = type;
      this.name = name;
      this.hash = hash;
      this.size = size;
      this.modifiedTime = modifiedTime;
   }

   // Newer entries sort first; equal times sort by name
   public int compareTo(Object o) {
      FileEntry e = (FileEntry)o;
      // Example: with times 200 and 100, diff is 100, so the 200 entry returns -1 and sorts first.
      final long diff = modifiedTime - e.modifiedTime;
      return diff > 0 ? -1
           : diff == 0 ? name.compareTo(e.name)
           : 1;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * This order must match the Parcel constructor below: name, size, hash, time, type.
    */
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(name);
      dest.writeLong(size);
      dest.writeString(hash);
      dest.writeLong(modifiedTime);
      dest.writeInt(type);
   }

   public static final Creator<FileEntry> CREATOR = new Creator<FileEntry>() {
      public FileEntry createFromParcel(Parcel in) {
         return new FileEntry(in);
      }

      public FileEntry[] newArray(int size) {
         return new FileEntry[size];
      }
   };

   /**
    * Reads fields in the order writeToParcel wrote them; file is left null.
    */
   public FileEntry(Parcel file) {
      this.name = file.readString();
      this.size = file.readLong();
      this.hash = file.readString();
      this.modifiedTime = file.readLong();
      this.type = file.readInt();
   }
}
