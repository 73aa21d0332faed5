package report;

import app.core3.Logger2;
import app.store.StoreHandler;

/**
 * StoreHandler with no members of its own; PreferenceReportManager registers it.
 */
public final class PreferenceReportHandler implements StoreHandler {
    static {
        String str = Logger2.tag;
    }
}
