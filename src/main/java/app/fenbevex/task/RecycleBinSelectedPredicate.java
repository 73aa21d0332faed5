package app.fenbevex.task;

import java.util.function.Predicate;

import app.core3.Logger2;

import app.completed.model.CleanItem;

import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;

/**
 * Keeps CleanItems whose deleted flag is set. Anything that is not a CleanItem throws
 * ClassCastException.
 */
public final class RecycleBinSelectedPredicate implements Predicate {
    @Override
    public boolean test(Object obj) {
        CleanItem cleanItem = (CleanItem) obj;
        Logger2 logger2 = FenbeVexRecycleBinPresenter.LOG;
        return cleanItem.deleted;
    }
}
