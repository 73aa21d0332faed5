package item;

/**
 * One row of an item list.
 */
public interface ListItem {
}
