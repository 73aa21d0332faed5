/*
 * Marks an indexed item type as a list by combining Indexed with ListMarker.
 */
package item;

import markers.ListMarker;

public interface Listable<T> extends Indexed<T>, ListMarker {}
