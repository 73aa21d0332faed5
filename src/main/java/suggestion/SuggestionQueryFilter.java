package suggestion;

import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;
import reactiveops.FilterObservable;

/** A query goes on to the search history only while the screen is there and suggestions are on. */
public final class SuggestionQueryFilter implements FilterObservable.Predicate<String> {
    public final WebBrowserEditUrlPresenter presenter;

    public SuggestionQueryFilter(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(String query) {
        return query != null && presenter.view != null && presenter.suggestionsEnabled;
    }
}
