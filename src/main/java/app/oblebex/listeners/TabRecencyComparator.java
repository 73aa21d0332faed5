/*
 * Orders browser fragments by lastActiveTime ascending, so the least recently active tab sorts
 * first.
 */
package app.oblebex.listeners;

import java.util.Comparator;

import app.browser.web.BrowserFragment;

public final class TabRecencyComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        BrowserFragment first = (BrowserFragment) lhs;
        BrowserFragment second = (BrowserFragment) rhs;
        return Long.compare(first.lastActiveTime, second.lastActiveTime);
    }
}
