/*
 * View contract for a similar-photo screen: a presenter can mark the start, push percentages, item
 * ranges, timeline batches with a total and count, size updates and a grouped summary, show coded
 * notices, and hide progress or dismiss.
 */
package app.view.contract;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mvpview.BaseView;
import photomodel.SimilarPhotoGroup;

public interface ProgressView extends BaseView {
    Context getContext();

    void dismiss();

    void hideProgress();

    void showNotice(int code, String message);

    void showProgressPercent(int percent);

    void showStart();

    void showSummary(List<SimilarPhotoGroup> items);

    void showTimeline(ArrayList items, long total, int count);

    void showUpdate(long size, List items);

    void updateRange(int start, int end);
}
