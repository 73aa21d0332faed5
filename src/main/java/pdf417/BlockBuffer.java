package pdf417;

import java.lang.reflect.Array;

public final class BlockBuffer
{
  public final ByteBlock[] block;
  public final int rowWidth;
  public final int blockCount;
  public int currentBlock;

  public BlockBuffer(int heightWidth, int width)
  {
    block = new ByteBlock[heightWidth];
    int size = block.length;
    for (int index = 0; index < size; ++index)
      block[index] = new ByteBlock((width + 4) * 17 + 1);
    rowWidth = (width * 17);
    blockCount = heightWidth;
    currentBlock = -1;
  }

  public final ByteBlock getCurrentBlock()
  {
    return this.block[this.currentBlock];
  }

  public final byte[][] expandBlocks(int paramInt1, int paramInt2)
  {
    byte[][] paramArrayOfByte = (byte[][])Array.newInstance(Byte.TYPE, new int[] { this.blockCount * paramInt2, this.rowWidth * paramInt1 });
    int i = this.blockCount * paramInt2;
    for (int j = 0; j < i; ++j)
    {
      int k = i - j - 1;
      byte[] arrayOfByte1 = this.block[(j / paramInt2)].data;
      int m = arrayOfByte1.length * paramInt1;
      byte[] arrayOfByte2 = new byte[m];
      for (int n = 0; n < m; ++n)
        arrayOfByte2[n] = arrayOfByte1[(n / paramInt1)];
      paramArrayOfByte[k] = arrayOfByte2;
    }
    return paramArrayOfByte;
  }
}
