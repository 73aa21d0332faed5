/*
 * Flattens a list of groups into one RecyclerView sequence in which each group gives a header row
 * followed by its child rows, and maps flat positions back to a group index and a child index.
 * GroupUtils does the arithmetic: countItems sizes the list, getTypeAtPosition gives view type 1
 * for a header row and 2 for a child row, and findPosition turns a position into a Position that
 * the bind methods use to call the subclass's group or child bind. The row count is cached in
 * itemCount and recomputed only by the constructor and setGroups, so groups must be replaced
 * through setGroups for the count to follow.
 */
package app.groupedlist;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedAdapter<G extends GroupedAdapter.Group2, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list filled by setGroups; editing it directly leaves itemCount stale.
     */
    public final List<G> groups = new ArrayList<>();
    /**
     * Cached total of header and child rows that getItemCount returns; it is 0 after construction
     * because groups starts empty.
     */
    public int itemCount;

    public GroupedAdapter() {
        this.itemCount = GroupUtils.countItems(groups);
    }

    @NonNull
    public abstract GVH createGroupViewHolder(@NonNull ViewGroup parentView);

    @NonNull
    public abstract CVH createChildViewHolder(@NonNull ViewGroup parentView);

    public abstract void onBindGroupViewHolder(@NonNull RecyclerView.ViewHolder holder, int groupIndex);

    public abstract void onBindChildViewHolder(@NonNull RecyclerView.ViewHolder holder, int groupIndex, int childIndex);

    @NonNull
    @CallSuper
    @Override // androidx.recyclerview.widget.RecyclerView$Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parentView, int viewType) {
        // Type 1 is what getTypeAtPosition reports for header rows; every other type, such as the
        // 2 used for child rows, builds a child holder.
        return viewType == 1 ? createGroupViewHolder(parentView) : createChildViewHolder(parentView);
    }

    @CallSuper
    @Override // androidx.recyclerview.widget.RecyclerView$Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        Position position = GroupUtils.findPosition(adapterPosition, this.groups);
        // A negative childIndex marks the group's own header row, as set by findPosition.
        if (position.childIndex < 0) {
            onBindGroupViewHolder(holder, position.groupIndex);
        } else {
            onBindChildViewHolder(holder, position.groupIndex, position.childIndex);
        }
    }


    @Override // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemViewType(int position) {
        return GroupUtils.getTypeAtPosition(position, this.groups);
    }

    @Override // androidx.recyclerview.widget.RecyclerView$Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Position itemPosition = GroupUtils.findPosition(position, this.groups);
        if (itemPosition.childIndex < 0) {
            // Payload binds go through overridable overloads whose defaults ignore position and
            // payloads and fall back to the plain binds; the group overload takes groupIndex
            // before holder.
            onBindGroupViewHolder(itemPosition.groupIndex, position, holder, payloads);
        } else {
            // The holder is cast to CVH for the child overload, while the group overload receives
            // it uncast.
            onBindChildViewHolder((CVH) holder, itemPosition.groupIndex, itemPosition.childIndex, position, payloads);
        }
    }

    public void onBindGroupViewHolder(int groupIndex, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        onBindGroupViewHolder(holder, groupIndex);
    }

    public void onBindChildViewHolder(@NonNull CVH holder, int groupIndex, int childIndex, int position, @NonNull List<Object> payloads) {
        onBindChildViewHolder(holder, groupIndex, childIndex);
    }

    @CallSuper
    @Override // androidx.recyclerview.widget.RecyclerView$Adapter
    public int getItemCount() {
        return this.itemCount;
    }

    @Nullable
    public final G getGroup(int groupIndex) {
        // Returns null for any index outside 0 to size - 1 instead of throwing.
        boolean valid = groupIndex >= 0;
        if (valid && groupIndex < this.groups.size()) {
            return this.groups.get(groupIndex);
        }
        return null;
    }

    public final void setGroups(@Nullable List<G> groups) {
        // The given list's elements are copied in, so later changes to the caller's list are not
        // seen; null just empties the groups.
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }
        this.itemCount = GroupUtils.countItems(this.groups);
    }

    /**
     * getItemCount counts only a group's child rows; GroupUtils adds one row per group for its
     * header.
     */
    public interface Group2 {

        int getItemCount();
    }

    /**
     * Both indexes are 0-based, and childIndex is -1 when the position is the group's header row.
     */
    public static final class Position {
        public int groupIndex;
        public int childIndex;

        @NonNull
        @Override // java.lang.Object
        public String toString() {
            return androidx.activity.b_2.b(new StringBuilder("Position{group=").append(this.groupIndex).append(", child="), this.childIndex, '}');
        }
    }

    /** GroupUtils.findPosition under the name the update and download screens call. */
    public static final class PositionResolver {
        @NonNull
        public static Position resolve(int adapterPosition, @NonNull List<? extends Group2> groups) {
            return GroupUtils.findPosition(adapterPosition, groups);
        }
    }

    public static final class GroupUtils {

        /**
         * Example: groups with 2, 0 and 3 children give 3 + 1 + 4 = 8 rows.
         */
        public static int countItems(@NonNull List<? extends Group2> groups) {
            int count = 0;
            for (Group2 group : groups) {
                count += 1 + group.getItemCount();
            }
            return count;
        }

        /**
         * itemCount tracks the flat position of the current group's header. With children 2, 0, 3
         * and position 6: group 0 gives childIndex 5, not below 2, so itemCount becomes 3; group 1
         * gives childIndex 2, not below 0, so itemCount becomes 4; group 2 gives childIndex 1,
         * below 3, so the result is group 2, child 1.
         */
        @NonNull
        public static Position findPosition(int adapterPosition, @NonNull List<? extends Group2> groups) {
            Position position = new Position();
            position.childIndex = -1;
            int itemCount = 0;
            for (Group2 group : groups) {
                if (adapterPosition == itemCount) {
                    position.childIndex = -1;
                    break;
                }
                // The child index is counted from the row just after the header.
                itemCount++;
                position.childIndex = adapterPosition - itemCount;
                int childItemCount = group.getItemCount();
                if (position.childIndex < childItemCount) {
                    break;
                }
                itemCount += childItemCount;
                position.groupIndex++;
            }

            // With no groups the result is group 0, child -1; a position past the last row leaves
            // groupIndex equal to the number of groups.
            return position;
        }


        /**
         * Same walk as findPosition, but only the type is returned; after each group
         * currentPosition holds the next group's header position.
         */
        public static int getTypeAtPosition(int position, @NonNull List<? extends Group2> groups) {
            int currentPosition = 0;
            for (Group2 group : groups) {
                if (position == currentPosition) {
                    return 1;
                }
                currentPosition = currentPosition + 1 + group.getItemCount();
                if (position < currentPosition) {
                    return 2;
                }
            }

            // Reached for a position at or past countItems, which includes every position when
            // there are no groups.
            throw new IllegalStateException(androidx.activity.b_2.a("Could not find item type for item position ", position));
        }
    }
}
