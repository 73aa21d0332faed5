/*
 * Item subtype whose constructor forwards all four arguments to Item unchanged.
 */
package app.model2;

public class ParcelEntry extends Item {

  public ParcelEntry(String url, String path, int type, int state) {
    super(url, path, type, state);
  }
}
