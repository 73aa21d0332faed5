package callback;

/** Told when a group header of an expandable list is tapped; true when the group is now closed. */
public interface ChildSelectionListener {
    boolean onGroupClick(int flatPosition);
}
