package app.parcel;

/**
 * Plain mutable holder; fields start as 0, 0 and null until assigned.
 */
public final class Record {
  public int index;
  public int count;
  public String label;
}
