/*
 * Holds one byte row per symbol row and expands the rows into a scaled matrix; getCurrentBlock
 * returns the row chosen by the public currentBlock index, and expandBlocks reads every row at the
 * end.
 */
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
    // Starts before the first row, so getCurrentBlock throws until currentBlock is set to 0 or
    // more.
    currentBlock = -1;
  }

  public final ByteBlock getCurrentBlock()
  {
    return this.block[this.currentBlock];
  }

  public final byte[][] expandBlocks(int xScale, int yScale)
  {
    byte[][] matrix = (byte[][])Array.newInstance(Byte.TYPE, new int[] { this.blockCount * yScale, this.rowWidth * xScale });
    int height = this.blockCount * yScale;
    for (int j = 0; j < height; ++j)
    {
      // Rows are written bottom-up: with yScale 2, j 0 and 1 fill the last two rows from block 0,
      // and j 2 fills the row above them from block 1.
      int row = height - j - 1;
      byte[] rowData = this.block[(j / yScale)].data;
      int scaledWidth = rowData.length * xScale;
      byte[] scaledRow = new byte[scaledWidth];
      for (int n = 0; n < scaledWidth; ++n)
        scaledRow[n] = rowData[(n / xScale)];
      matrix[row] = scaledRow;
    }
    return matrix;
  }
}
