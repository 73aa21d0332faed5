/*
 * A fixed-size byte array with a public write position starting at 0.
 */
package pdf417;

public final class ByteBlock
{
  public final byte[] data;
  public int position;

  public ByteBlock(int size)
  {
    this.data = new byte[size];
    this.position = 0;
  }
}
