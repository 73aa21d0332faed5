/*
 * A contract for a view that shows header info of traffic items with a summary, hides its progress
 * and supplies a Context.
 */
package ui.contract;

import android.content.Context;

import mvpview.BaseView;
import util.DateHeaderInfo;
import trafficmodel.TrafficItem;
import trafficmodel.TrafficSummary;

import java.util.List;

public interface AlbumListView extends BaseView {
    void showAlbums(DateHeaderInfo<List<TrafficItem>, TrafficSummary> data);

    void hideProgress();

    Context getContext();
}
