/*
 * Empty StoreHandler implementation that PreferenceReportManager registers with LocalStore.
 */
package report;

import app.store.StoreHandler;

public final class PreferenceReportHandler implements StoreHandler {
}
