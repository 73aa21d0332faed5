package util;

/**
 * Append-only queue in chunks of four slots; the fifth slot of a chunk links to the next one.
 * Readers walk from head until a null slot.
 */
public final class ArrayLinkedQueue<T> {
    public static final int CAPACITY = 4;

    public final Object[] head = new Object[CAPACITY + 1];
    public Object[] tail = head;
    public int offset;

    public void add(T value) {
        if (offset == CAPACITY) {
            Object[] next = new Object[CAPACITY + 1];
            tail[CAPACITY] = next;
            tail = next;
            offset = 0;
        }
        tail[offset++] = value;
    }
}
