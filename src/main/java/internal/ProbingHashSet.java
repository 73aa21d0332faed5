package internal;

/**
 * Hash set with open addressing and linear probing; keys is the slot array (null for empty) and
 * mask its length minus one. The slot of an element starts at its mixed hash code.
 */
public final class ProbingHashSet<T> {
    public static final int INT_PHI = 0x9E3779B9;

    public Object[] keys = new Object[16];
    public int mask = 15;
    public int size;
    public int maxSize = 12;

    public static int mix(int x) {
        int h = x * INT_PHI;
        return h ^ (h >>> 16);
    }

    public boolean add(T value) {
        Object[] a = keys;
        int m = mask;
        int pos = mix(value.hashCode()) & m;
        Object current = a[pos];
        while (current != null) {
            if (current.equals(value)) {
                return false;
            }
            pos = (pos + 1) & m;
            current = a[pos];
        }
        a[pos] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    /**
     * Empties the slot at pos and moves later elements of the same probe run back into the gap,
     * so lookups still find them.
     */
    public void removeEntry(int pos, int m, Object[] a) {
        size--;
        for (;;) {
            int last = pos;
            pos = (pos + 1) & m;
            Object current;
            for (;;) {
                current = a[pos];
                if (current == null) {
                    a[last] = null;
                    return;
                }
                int slot = mix(current.hashCode()) & m;
                if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = current;
        }
    }

    void rehash() {
        Object[] old = keys;
        int capacity = old.length * 2;
        int m = capacity - 1;
        Object[] a = new Object[capacity];
        for (Object value : old) {
            if (value == null) {
                continue;
            }
            int pos = mix(value.hashCode()) & m;
            while (a[pos] != null) {
                pos = (pos + 1) & m;
            }
            a[pos] = value;
        }
        keys = a;
        mask = m;
        maxSize = (int) (capacity * 0.75f);
    }
}
