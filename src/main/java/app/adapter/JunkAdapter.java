package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.device.SizeFormatter;
import app.junk.JunkCategory;
import app.junkitem.JunkItem;
import app.ui.selection.SelectionHelper;

/**
 * The junk scan result: a header row per group (view type 2) with its items below (view type 1).
 * A header click expands or collapses the group; the check boxes select items for cleaning.
 * Rows are built in code.
 */
public final class JunkAdapter extends RecyclerView.Adapter<JunkAdapter.RowHolder> {
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_ITEM = 1;

    public List<JunkCategory> items = new ArrayList<>();
    public Set<JunkItem> selectedItems = new HashSet<>();
    public SelectionHelper<JunkCategory> selectionHelper = new SelectionHelper<>(items, this);
    public SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged(HashSet selectedItems);
    }

    public final void setData(List<JunkCategory> categories, boolean expanded) {
        items = categories == null ? new ArrayList<>() : categories;
        for (JunkCategory category : items) {
            category.expanded = expanded;
        }
    }

    @Override
    public final int getItemCount() {
        return selectionHelper.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return selectionHelper.positionAt(position)[1] < 0 ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent.getContext(), viewType == TYPE_GROUP);
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        int[] pos = selectionHelper.positionAt(position);
        JunkCategory category = items.get(pos[0]);
        holder.bound = true;
        if (pos[1] < 0) {
            holder.title.setText(category.title);
            holder.size.setText(SizeFormatter.format(1, category.totalSize));
            holder.comment.setVisibility(View.GONE);
            int selected = 0;
            for (JunkItem item : category.items) {
                if (selectedItems.contains(item)) {
                    selected++;
                }
            }
            holder.checkBox.setChecked(selected == category.items.size() && selected > 0);
        } else {
            JunkItem item = category.items.get(pos[1]);
            holder.title.setText(item.title);
            holder.size.setText(SizeFormatter.format(1, item.size.get()));
            String comment = TextUtils.isEmpty(item.tag) ? item.comment : item.tag;
            holder.comment.setText(comment);
            holder.comment.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
            holder.checkBox.setChecked(selectedItems.contains(item));
        }
        holder.bound = false;
    }

    public final void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(new HashSet<>(selectedItems));
        }
    }

    public final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView comment;
        public final TextView size;
        public final CheckBox checkBox;
        /** True while binding, so setChecked from bind is not taken as a click. */
        public boolean bound;

        public RowHolder(Context context, boolean group) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(group ? pad : pad * 3, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextSize(group ? 16 : 14);
            comment = new TextView(context);
            comment.setTextSize(12);
            texts.addView(title);
            texts.addView(comment);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            size = new TextView(context);
            row.addView(size);
            checkBox = new CheckBox(context);
            row.addView(checkBox);
            row.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (!bound) {
                    onChecked(checked);
                }
            });
        }

        @Override
        public final void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int[] pos = selectionHelper.positionAt(position);
            if (pos[1] < 0) {
                selectionHelper.toggle(pos[0]);
            } else {
                checkBox.toggle();
            }
        }

        public final void onChecked(boolean checked) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int[] pos = selectionHelper.positionAt(position);
            JunkCategory category = items.get(pos[0]);
            if (pos[1] < 0) {
                // The header box selects or clears the whole group.
                if (checked) {
                    selectedItems.addAll(category.items);
                } else {
                    selectedItems.removeAll(category.items);
                }
                notifyItemRangeChanged(position, category.expanded ? category.items.size() + 1 : 1);
            } else {
                JunkItem item = category.items.get(pos[1]);
                if (checked) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                notifyItemChanged(selectionHelper.headerPosition(pos[0]));
            }
            notifySelectionChanged();
        }
    }
}
