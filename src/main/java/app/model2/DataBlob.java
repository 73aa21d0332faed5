package app.model2;

/**
 * The array is kept as passed in and is not copied.
 */
public final class DataBlob {
  public byte[] data;
  public long version = 0;
  /** The row id the blob was read from. */
  public long id;
  public DataBlob(byte[] data, long version) {
    this.data = data;
    this.version = version;
  }
}
