/*
 * Extends the grouped adapter with one optional header row at position 0, present whenever the
 * header field is non-null. Each override checks hasHeader at call time, handles the header row
 * itself with view type 3 and onBindHeaderViewHolder, and otherwise subtracts one before
 * delegating, so the base class still works in header-free positions. The overrides are final, so
 * subclasses only supply the abstract header holder creation and bind.
 */
package app.groupedlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class HeaderGroupedAdapter<H, HVH extends RecyclerView.ViewHolder, G extends GroupedAdapter.Group2, GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends GroupedAdapter<G, GVH, CVH> {

    /**
     * Read on every call, so setting or clearing it shifts every other row by one position.
     */
    public H header;

    /**
     * Kept apart from the base class's 1 for group rows and 2 for child rows.
     */
    private static final int TYPE_HEADER = 3;

    public final boolean hasHeader() {
        return this.header != null;
    }

    @Override // app.groupedlist.GroupedAdapter, androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemCount() {
        return super.getItemCount() + (hasHeader() ? 1 : 0);
    }

    @NonNull
    @Override // app.groupedlist.GroupedAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parentView, int viewType) {
        return viewType == TYPE_HEADER ? createHeaderViewHolder(parentView) : super.onCreateViewHolder(parentView, viewType);
    }

    @Override // app.groupedlist.GroupedAdapter, androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headerIncrement = hasHeader() ? 1 : 0;
        // With a header, position 0 binds the header and position 5 becomes base position 4;
        // without one, headerIncrement is 0 and no position is shifted.
        if (position < headerIncrement) {
            onBindHeaderViewHolder((HVH) holder, this.header);
        } else {
            super.onBindViewHolder(holder, position - headerIncrement);
        }
    }

    @Override // app.groupedlist.GroupedAdapter, androidx.recyclerview.widget.RecyclerView$Adapter
    public final int getItemViewType(int position) {
        int headerIncrement = hasHeader() ? 1 : 0;
        if (position < headerIncrement) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position - headerIncrement);
    }

    @Override // app.groupedlist.GroupedAdapter, androidx.recyclerview.widget.RecyclerView$Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int headerIncrement = hasHeader() ? 1 : 0;
        if (position < headerIncrement) {
            onBindHeaderViewHolder((HVH) holder, this.header);
        } else {
            super.onBindViewHolder(holder, position - headerIncrement, payloads);
        }
    }

    @NonNull
    public abstract HVH createHeaderViewHolder(@NonNull ViewGroup parentView);

    public abstract void onBindHeaderViewHolder(@NonNull HVH holder, @NonNull H header);
}
