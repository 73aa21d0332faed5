/*
 * A presenter lifecycle that also receives a progress value and a total of processed bytes.
 */
package ui.contract;

import app.base.presenter.PresenterLifecycle;

public interface ProgressListener extends PresenterLifecycle {
    void onProgress(int progress, long totalProcessedBytes);
}
