package trafficlisteners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/** Shows the separator under the header once the app list is scrolled away from its top. */
public final class AppListScrollListener extends RecyclerView.OnScrollListener {
    public final NetworkTrafficMainActivity activity;
    public final LinearLayoutManager layoutManager;

    public AppListScrollListener(NetworkTrafficMainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean atTop = layoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
        activity.separatorView.setVisibility(atTop ? View.GONE : View.VISIBLE);
    }
}
