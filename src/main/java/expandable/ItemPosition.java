package expandable;

/**
 * Where a row of an expandable (grouped) list stands: a group header (type GROUP) or a child
 * (type CHILD), with the index of its group and, for a child, its index in the group (-1 for a
 * header). The adapters read the indexes under several names; all hold the same values.
 */
public class ItemPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int type;
    public final int groupIndex;
    public final int groupPos;
    public final int childIndex;
    public final int childPos;
    public final int childPosition;
    public final int child;

    public ItemPosition(int type, int groupIndex, int childIndex) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.groupPos = groupIndex;
        this.childIndex = childIndex;
        this.childPos = childIndex;
        this.childPosition = childIndex;
        this.child = childIndex;
    }

    public static ItemPosition group(int groupIndex) {
        return new ItemPosition(GROUP, groupIndex, -1);
    }

    public static ItemPosition child(int groupIndex, int childIndex) {
        return new ItemPosition(CHILD, groupIndex, childIndex);
    }
}
