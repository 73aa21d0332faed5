/*
 * Two unrelated groups of helpers. countRunPenalty scores a QR ByteMatrix for long runs of equal
 * cells in one direction per call. packFloat places a float's 32 raw bits in the low half of a
 * long and ORs a marker into the high half. packDouble and packInt both pass 0x100000000 (bit 32)
 * as that marker, and isUnspecified tests bits 32 to 39, so their results count as specified.
 * requireSpecified turns the unspecified case into an exception, and toNegatedInt rounds away from
 * zero before negating.
 */
package app.core;

import units.UnitType;
import units.UnitTypes;

public final class TextUnitUtils {
  /**
   * Penalty for runs of five or more equal cells, counted along rows (horizontal) or columns.
   */
  public static int countRunPenalty(com.google.zxing.qrcode.encoder.ByteMatrix matrix, boolean isHorizontal) {
    int sum = 0;
    // Horizontal mode walks each row across its width, and vertical mode walks each column down
    // its height.
    int numLoops = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int numCells = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    for (int i = 0; i < numLoops; i++) {
      byte prevBit = -1;
      int runLength = 0;
      for (int j = 0; j < numCells; j++) {
        byte bit = isHorizontal ? matrix.getArray()[i][j] : matrix.getArray()[j][i];
        if (bit == prevBit) {
          runLength++;
        } else {
          if (runLength >= 5) {
            // A run of n equal cells adds n - 2, so a run of 5 adds 3 and a run of 7 adds 5. Runs
            // shorter than 5 add nothing.
            sum += runLength - 5 + 3;
          }
          runLength = 1;
          prevBit = bit;
        }
      }
      // A run that reaches the end of the line is never closed by a change of value, so it is
      // scored here.
      if (runLength >= 5) {
        sum += runLength - 5 + 3;
      }
    }
    return sum;
  }

  public static final long packDouble(double value) {
    return packFloat((float)value, 4294967296L);
  }

  public static final long packInt(int value) {
    return packFloat(value, 4294967296L);
  }

  public static final long packFloat(float input, long chars) {
    // Because & binds tighter than |, this is chars | (bits & 0xffffffff). The mask keeps a
    // negative float's sign-extended bits out of the high half. For example, packFloat(1.0f,
    // 0x100000000L) gives 0x13F800000.
    long packed = chars | Float.floatToIntBits(input) & 0xffffffffL;
    UnitType[] types = UnitTypes.TYPES;
    return packed;
  }

  public static final int toNegatedInt(float f) {
    float toRound = (float) (f >= 0.0F ? Math.ceil(f) : Math.floor(f));

    // The cast applies before the multiplication. So 2.3 becomes ceil 3 and then -3, and -2.3
    // becomes floor -3 and then 3. Values outside the int range saturate, and Integer.MIN_VALUE *
    // -1 stays Integer.MIN_VALUE.
    return (int) toRound * -1;
  }

  public static final void requireSpecified(long unit) {
    if (isUnspecified(unit)) {
      throw new IllegalArgumentException("Cannot perform operation for Unspecified type.".toString());
    }
  }

  public static final boolean isUnspecified(long chars) {
    UnitType[] types = UnitTypes.TYPES;
    // Only bits 32 to 39 are tested. A long packed with chars 0 reads as unspecified, whatever
    // float sits in the low half.
    return (chars & 0xff00000000L) == 0L;
  }
}
