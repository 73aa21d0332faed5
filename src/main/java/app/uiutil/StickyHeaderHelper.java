package app.uiutil;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header row of the group at the top of a grouped list pinned in a container above the
 * list. Header rows are the adapter's view type 2, as in the app's expandable adapters.
 */
public final class StickyHeaderHelper<A extends RecyclerView.Adapter> extends RecyclerView.OnScrollListener {
    public static final int HEADER_VIEW_TYPE = 2;

    public final ViewGroup container;
    public final RecyclerView recyclerView;
    public final A adapter;
    public RecyclerView.ViewHolder headerHolder;

    public StickyHeaderHelper(ViewGroup container, RecyclerView recyclerView, A adapter) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public final void attach() {
        recyclerView.addOnScrollListener(this);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recyclerView.post(StickyHeaderHelper.this::update);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                recyclerView.post(StickyHeaderHelper.this::update);
            }
        });
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        update();
    }

    @SuppressWarnings("unchecked")
    public final void update() {
        if (container == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int header = first;
        while (header >= 0 && header < adapter.getItemCount() && adapter.getItemViewType(header) != HEADER_VIEW_TYPE) {
            header--;
        }
        // Nothing to pin before the list is scrolled past its first header.
        View firstView = recyclerView.getChildAt(0);
        if (header < 0 || header >= adapter.getItemCount() || (header == first && firstView != null && firstView.getTop() >= 0)) {
            container.setVisibility(View.GONE);
            return;
        }
        if (headerHolder == null) {
            headerHolder = adapter.createViewHolder(container, HEADER_VIEW_TYPE);
            container.removeAllViews();
            container.addView(headerHolder.itemView);
        }
        adapter.bindViewHolder(headerHolder, header);
        container.setVisibility(View.VISIBLE);
    }
}
