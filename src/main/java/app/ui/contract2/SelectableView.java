package app.ui.contract2;

import app.base.presenter.PresenterLifecycle;

import java.util.HashSet;

/**
 * Lifecycle-aware contract to set the selected items from an untyped HashSet or clear the
 * selection.
 */
public interface SelectableView extends PresenterLifecycle {
	
	void setSelectedItems(final HashSet selectedItems);

	void clearSelection();
}
