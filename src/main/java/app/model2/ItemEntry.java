/*
 * Item subtype whose constructor passes all four arguments straight to Item.
 */
package app.model2;

public final class ItemEntry extends Item {

  public ItemEntry(String url, String path, int type, int state) {
    super(url, path, type, state);
  }
}
