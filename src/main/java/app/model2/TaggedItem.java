/*
 * Adds an immutable tag to a ParcelEntry and appends it after Item's four parcel fields.
 */
package app.model2;

import android.os.Parcel;

/**
 * A {@link ParcelEntry} with a tag.
 */
public class TaggedItem extends ParcelEntry {
  public final String tag;

  public TaggedItem(int index, String url, String savePath, int state, String tag) {
    // index becomes priority and state becomes weight.
    super(url, savePath, index, state);
    this.tag = tag;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(tag);
  }
}
