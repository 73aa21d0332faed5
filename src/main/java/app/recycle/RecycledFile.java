/*
 * Records one recycled file: its id, source path, uuid, deletion time and type. It adds a readable
 * toString and Parcel support. writeToParcel and the Parcel constructor handle fields in the same
 * order: id, path, uuid, time, type. Changing either side needs the same change on the other.
 */
package app.recycle;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecycledFile implements Parcelable {
   public final long recycledId;

   public final String sourcePath;
   public final String uuid;
   public final long deletedTime;
   public final int type;

   public RecycledFile(long recycledId, String sourcePath, String uuid, long deletedTime, int type) {
      this.recycledId = recycledId;
      this.sourcePath = sourcePath;
      this.uuid = uuid;
      this.deletedTime = deletedTime;
      this.type = type;
   }

   @Override
   public String toString() {
      // Strings are quoted, so an empty path or uuid still shows as ''.
      return "RecycledFile{" +
            "id=" + recycledId +
            ", sourcePath='" + sourcePath + '\'' +
            ", uuid='" + uuid + '\'' +
            ", deletedTime=" + deletedTime +
            ", type=" + type +
            '}';
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(recycledId);
      dest.writeString(sourcePath);
      dest.writeString(uuid);
      dest.writeLong(deletedTime);
      dest.writeInt(type);
   }

   /**
    * Android looks up this static field by name to rebuild instances from a Parcel.
    */
   public static final Creator<RecycledFile> CREATOR = new Creator<RecycledFile>() {
      @Override
      public RecycledFile createFromParcel(Parcel source) {
         return new RecycledFile(source);
      }

      @Override
      public RecycledFile[] newArray(int size) {
         return new RecycledFile[size];
      }
   };

   /**
    * Reads fields in exactly the order writeToParcel wrote them.
    */
   public RecycledFile(Parcel parcel) {
      this.recycledId = parcel.readLong();
      this.sourcePath = parcel.readString();
      this.uuid = parcel.readString();
      this.deletedTime = parcel.readLong();
      this.type = parcel.readInt();
   }
}
