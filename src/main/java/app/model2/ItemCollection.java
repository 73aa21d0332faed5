/*
 * Groups item lists by state; totalCount sums the four ParcelEntry lists, excluding archived, and
 * needs each to be non-null.
 */
package app.model2;

import java.util.List;

public final class ItemCollection {
  public List<ParcelEntry> pending;
  public List<ParcelEntry> running;
  public List<ParcelEntry> paused;
  public List<ParcelEntry> finished;

  public List<ItemEntry> archived;

  public int totalCount() {
    return pending.size() + running.size() + paused.size() + finished.size();
  }
}
