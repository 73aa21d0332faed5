/*
 * Tests items by the kind chosen at construction: kind 0 keeps cast devices that are
 * CastDeviceImpl instances, and any other kind keeps JunkItem entries whose selected flag is set.
 */
package app.cast.control;

import java.util.function.Predicate;

import app.cast2.CastDeviceImpl;
import app.junkitem.JunkItem;
import castcore.CastDevice;

//筛选谓词类（Predicate）
public final class FilterPredicate implements Predicate {
  public final int kind;

  public FilterPredicate(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean test(Object obj) {
    switch (this.kind) {
      case 0:
        return (CastDevice) obj instanceof CastDeviceImpl;
      default:
        return ((JunkItem) obj).selected;
    }
  }
}
