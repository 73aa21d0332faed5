/*
 * Tests a list index: true when the MediaFile at that position has the wanted tab id. Used with an
 * IntStream over the incognito tab list to find the selected tab's position.
 */
package app.browser.web;

import app.browser.model.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

public final class IncognitoTabIdPredicate implements IntPredicate {
    public final long tabId;
    public final List tabs;

    public IncognitoTabIdPredicate(ArrayList tabs, long tabId) {
        this.tabId = tabId;
        this.tabs = tabs;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int position) {
        return ((MediaFile) this.tabs.get(position)).id == this.tabId;
    }
}
