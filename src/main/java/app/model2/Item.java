/*
 * Parcelable record of a name, path and two ints, moved through a parcel in one fixed order.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
  public String name;
  public String path;
  public int priority;
  public int weight;

  /**
   * Reads the fields in the order writeToParcel writes them and always returns a plain Item,
   * whatever subclass was written.
   */
  public static final Creator<Item> CREATOR = new Creator<Item>() {
    public Item createFromParcel(Parcel in) {
      Item m = new Item();
      m.name = in.readString();
      m.path = in.readString();
      m.priority = in.readInt();
      m.weight = in.readInt();

      return m;
    }

    public Item[] newArray(int size) {
      return new Item[size];
    }
  };

  public Item() {
  }

  /**
   * Arguments map by position: type becomes priority and state becomes weight.
   */
  public Item(String name, String path, int type, int state) {
    this.name = name;
    this.path = path;
    this.priority = type;
    this.weight = state;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(path);
    dest.writeInt(priority);
    dest.writeInt(weight);
  }
}
