/*
 * View contract adding selection updates and range-change callbacks to the presenter lifecycle.
 */
package app.ui4;

import java.util.HashSet;

import app.base.presenter.PresenterLifecycle;

public interface ItemListView extends PresenterLifecycle {
  void updateSelection(HashSet indexes);

  void onRangeChanged(int start, int end);
}
