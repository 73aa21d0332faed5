/*
 * Lifecycle-aware screen that receives a set of CleanItem entries to show and a signal that
 * cleaning has finished.
 */
package app.view.contract;

import java.util.Set;

import app.base.presenter.PresenterLifecycle;
import app.completed.model.CleanItem;

public interface CleanView extends PresenterLifecycle {
    void showCleanFinished();

    void showCleanItems(Set<CleanItem> items);
}
