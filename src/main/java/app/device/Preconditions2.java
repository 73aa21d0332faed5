/*
 * Argument, index and state checks that throw with formatted messages, plus the low-level pieces
 * of a compact open hash table. The bucket array's element type depends on its size, and
 * readTableEntry and writeTableEntry hide that width. removeEntry walks a bucket chain whose slots
 * hold 1-based entry indexes (0 means empty), where each entry's keys slot packs its hash's high
 * bits with the next link. A screen-resolution helper sits alongside.
 */
package app.device;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.crypto.StringUtils;

import java.io.Closeable;
import java.io.IOException;

public final class Preconditions2 {

    /**
     * A negative index is reported before size is looked at. A negative size throws instead of
     * producing a message.
     */
    public static String positionIndexMessage(int index, int size, String data) {
        if (index < 0) {
            return StringUtils.formatTemplate("%s (%s) must not be negative", data, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(androidx.activity.b_2.a("negative size: ", size));
        }
        return StringUtils.formatTemplate("%s (%s) must not be greater than size (%s)", data, index, size);
    }

    public static void checkArgument(String message, boolean expression, long size) {
        if (!expression) {
            throw new IllegalArgumentException(StringUtils.formatTemplate(message, size));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Valid range is 0 to size - 1, e.g. index 5 with size 5 fails with "index (5) must be less
     * than size (5)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            if (index >= 0 && size < 0) {
                throw new IllegalArgumentException(androidx.activity.b_2.a("negative size: ", size));
            }
            throw new IndexOutOfBoundsException(
                    index < 0
                            ? StringUtils.formatTemplate("%s (%s) must not be negative", "index", index)
                            : StringUtils.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size)
            );
        }
    }

    public static void checkNotNull(Object data, String message) {
        if (data == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Unlike checkElementIndex, index == size passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(positionIndexMessage(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // A bad start is reported first, then a bad end, and the reversed order only when both lie
        // within 0..size. E.g. start 3, end 2, size 5 gives "end index (2) must not be less than
        // start index (3)".
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    start < 0 || start > size
                            ? positionIndexMessage(start, size, "start index")
                            : end < 0 || end > size
                            ? positionIndexMessage(end, size, "end index")
                            : StringUtils.formatTemplate("end index (%s) must not be less than start index (%s)", end, start)
            );
        }
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Rejects anything but a power of two from 2 to 2^30, e.g. 1 or 3. The slot width grows with
     * the size, so small tables use less memory.
     */
    public static Object createHashTable(int size) {
        if (size < 2 || size > 0x40000000 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(
                    androidx.activity.b_2.a("must be power of 2 between 2^1 and 2^30: ", size)
            );
        }

        if (size <= 256) {
            return new byte[size];
        } else if (size <= 65536) {
            return new short[size];
        } else {
            return new int[size];
        }
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics size = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(size);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.x + " x " + point.y;
    }

    /**
     * Takes the bits under mask from value2 and the rest from value1, e.g. value1 0xF0, value2
     * 0x0F, mask 0x0C gives 0xFC.
     */
    public static int maskedMerge(int value1, int value2, int mask) {
        return value1 & ~mask | value2 & mask;
    }

    public static int entryCapacity(int tableSize) {
        return (tableSize + 1) * ((tableSize < 32) ? 4 : 2);
    }

    /** Spreads the hash code's bits so that masking with a small table size still separates keys. */
    public static int smearedHash(Object value) {
        // A null key hashes as 0, and the smear maps 0 to 0, so null always lands in bucket 0.
        int hashCode = value == null ? 0 : value.hashCode();
        return 0x1b873593 * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15);
    }

    /** Finds the entry for the given key and value, unlinks it from its hash chain and returns its index, or -1. */
    public static int removeEntry(Object value, Object value2, int entry,
                                  Object table, int[] keys, Object[] entries,
                                  Object[] values) {
        // Here mask holds the smeared hash and entry is the bucket mask. The hash's low bits pick
        // the bucket, and its high bits (entryIndex) are what each entry's keys slot stores beside
        // its next link.
        int mask = smearedHash(value);
        int tableIndex = mask & entry;
        int currIndex = readTableEntry(tableIndex, table);

        // Slots store entry index + 1, so 0 means an empty bucket.
        if (currIndex == 0) {
            return -1;
        }

        int mask1 = ~entry;
        int entryIndex = mask & mask1;
        int prevIndex = -1;

        for (; ; ) {
            int suc = currIndex - 1;
            int sucIndex = keys[suc];
            // The stored high hash bits are a cheap filter before equals. values is optional, so a
            // null array matches on the key alone.
            if ((sucIndex & mask1) == entryIndex
                    && java.util.Objects.equals(value, entries[suc])
                    && (values == null || java.util.Objects.equals(value2, values[suc]))) {

                // The found entry's next link is copied into whatever pointed at it: the bucket
                // slot for a chain head, otherwise the low bits of the previous entry's keys slot,
                // keeping that entry's hash bits.
                int lastIndex = sucIndex & entry;
                if (prevIndex == -1) {

                    writeTableEntry(tableIndex, lastIndex, table);
                } else {
                    keys[prevIndex] = maskedMerge(keys[prevIndex], lastIndex, entry);
                }

                return suc;
            }
            int index = sucIndex & entry;

            if (index == 0) {
                return -1;
            } else {
                prevIndex = suc;
                currIndex = index;
            }
        }
    }

    /**
     * Masking undoes sign extension, e.g. a stored byte of -1 reads back as 255.
     */
    public static int readTableEntry(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xFF;
        } else if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        } else {
            return ((int[]) table)[index];
        }
    }

    public static void writeTableEntry(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }

    /** Returns a capacity that is no smaller than the given {@code expectedSize}. */
    public static int computeHashTableSize(int expectedSize) {
        // Adds one slot of headroom and never goes below 2. With the 1.0 factor, anything that is
        // not a power of two is doubled: 5 becomes 6, rounds down to 4, then doubles to 8, while 3
        // becomes 4 and stays 4.
        expectedSize = Math.max(expectedSize + 1, 2);

        int tableSize = Integer.highestOneBit(expectedSize);
        if (expectedSize > (int) (1.0 * tableSize)) {
            tableSize <<= 1;
            // Doubling 2^30 overflows to a negative int, so the size is clamped to 2^30.
            if (tableSize <= 0) {
                tableSize = 1 << 30;
            }
        }

        return Math.max(4, tableSize);
    }
}
