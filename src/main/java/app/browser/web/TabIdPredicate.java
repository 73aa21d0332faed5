/*
 * Index test for IntStream searches over the tab list: true when the MediaFile at that position
 * carries the wanted tab id. The position must lie inside the list.
 */
package app.browser.web;

import app.browser.model.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

public final class TabIdPredicate implements IntPredicate {
    public final long tabId;
    public final List tabs;

    public TabIdPredicate(ArrayList tabs, long tabId) {
        this.tabId = tabId;
        this.tabs = tabs;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int position) {
        return ((MediaFile) this.tabs.get(position)).id == this.tabId;
    }
}
