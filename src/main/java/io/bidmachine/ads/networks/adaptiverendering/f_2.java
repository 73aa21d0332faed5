package io.bidmachine.ads.networks.adaptiverendering;

import java.util.Comparator;

import app.browser.web.BrowserFragment;

/**
 * The app's sort orders merged into one comparator; the type says which one.
 */
public final class f_2 implements Comparator<Object> {
    public final int type;

    public f_2(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (type) {
            case 2:
                // Tab fragments, least recently active first, so the oldest are purged first.
                return Long.compare(((BrowserFragment) first).lastActiveTime,
                        ((BrowserFragment) second).lastActiveTime);
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
