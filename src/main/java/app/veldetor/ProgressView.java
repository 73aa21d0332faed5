/*
 * Progress screen for a batch job: updateProgress reports item index, total and byte sizes, and
 * showResult reports success and failure counts.
 */
package app.veldetor;

import android.content.Context;

import mvpview.BaseView;

public interface ProgressView extends BaseView {
    Context getContext();

    void showResult(int successCount, int failCount);

    void showStatus(int status);

    void updateProgress(int index, int total, long processedSize, long totalSize);
}
