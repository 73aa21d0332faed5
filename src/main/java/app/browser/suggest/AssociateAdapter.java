/*
 * Shows suggestion strings, one per row. A tap on a row goes to AssociateClickListener, and a tap
 * on the fill icon goes to a MultiFieldClickListener. To update the rows, callers replace items
 * and dispatch an AssociateDiffCallback result. That callback treats every position pair as the
 * same item and gives the new string as payload, so changed rows are rebound through the payload
 * overload of onBindViewHolder. The fill icon is hidden on the first row.
 */
package app.browser.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.MultiFieldClickListener;
import browser.web.file.ora.R;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity.AssociateCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import android.view.LayoutInflater;

public final class AssociateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AssociateListener listener;
    /**
     * Raw list of suggestion strings, indexed by adapter position. Both bind paths cast each entry
     * to String.
     */
    public final ArrayList items = new ArrayList();

    public interface AssociateListener {
        void onItemClick(int position, String url);

        void onFillClick(String url);
    }

    public static final class AssociateDiffCallback extends DiffUtil.Callback {
        public final List newItems;
        public final List oldItems;

        /**
         * Keeps both lists by reference, not as copies, so they must stay unchanged until DiffUtil
         * has finished comparing them.
         */
        public AssociateDiffCallback(ArrayList arrayList, List list) {
            this.oldItems = arrayList;
            this.newItems = list;
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            return this.oldItems.get(oldPosition).equals(this.newItems.get(newPosition));
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Any old position matches any new one. Differing strings are therefore reported as
            // content changes carrying getChangePayload's value, not as a removal paired with an
            // insertion.
            return true;
        }

        @Override
        public final Object getChangePayload(int oldPosition, int newPosition) {
            // The payload is the new string itself, which the payload overload of onBindViewHolder
            // binds as it is.
            return this.newItems.get(newPosition);
        }

        @Override
        public final int getNewListSize() {
            List list = this.newItems;
            // A null list counts as empty, here and in getOldListSize.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public final int getOldListSize() {
            List list = this.oldItems;
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }

    public final class AssociateHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the click listeners of this row
        public final AssociateAdapter adapter = AssociateAdapter.this;
        public final ImageView fillIcon;
        public final TextView textView;

        public AssociateHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.tv_associate);
            this.fillIcon = (ImageView) view.findViewById(R.id.iv_fill);
        }

        public final void bind(String str) {
            byte visibility;
            // The fill icon is hidden at binding position 0 and shown at every other position. The
            // position is read at bind time, so whichever string sits at index 0 gets no fill
            // icon.
            if (getBindingAdapterPosition() == 0) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            this.fillIcon.setVisibility(visibility);
            this.textView.setText(str);
            // New listeners are made on each bind, so each captures the string now shown in this
            // row.
            this.itemView.setOnClickListener(new AssociateClickListener(this, str));
            this.fillIcon.setOnClickListener(new MultiFieldClickListener(1, this, str));
        }
    }

    public AssociateAdapter(AssociateCallback callback) {
        this.listener = callback;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AssociateHolder) holder).bind((String) this.items.get(position));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AssociateHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_associate, viewGroup, false));
    }

    /**
     * An empty payload list means a full rebind from items. Otherwise each String payload rebinds
     * the row with that string, and payloads of other types are skipped. With several String
     * payloads, the last one bound is what stays shown.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        AssociateHolder associateHolder = (AssociateHolder) holder;
        if (list.isEmpty()) {
            associateHolder.bind((String) this.items.get(position));
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof String) {
                associateHolder.bind(String.valueOf(next));
            }
        }
    }
}
