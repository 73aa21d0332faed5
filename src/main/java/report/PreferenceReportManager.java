/*
 * Constructing it registers a new PreferenceReportHandler in LocalStore's map under the key
 * "PreferenceReport"; the class also declares a static volatile instance field.
 */
package report;

import app.store.LocalStore;

public final class PreferenceReportManager {
    public static volatile PreferenceReportManager instance;

    public PreferenceReportManager() {
        LocalStore.getInstance().getClass();
        LocalStore localStore = LocalStore.getInstance();
        PreferenceReportHandler preferenceReportHandler = new PreferenceReportHandler();
        localStore.map.put("PreferenceReport", preferenceReportHandler);
    }
}
