/*
 * Shows a list of SpecialAccessItem entries as RecyclerView rows, each with an icon and a title.
 * The adapter keeps the list reference it is given rather than a copy, so getItemCount always
 * reflects that list's current size, and callers that change it must notify the adapter. Each bind
 * attaches a fresh click listener built from this adapter and the bound item.
 */
package app.permission.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import app.permissions.SpecialAccessItem;

import java.util.ArrayList;
import java.util.List;

public final class SpecialAccessAdapter extends RecyclerView.Adapter {
    public interface SpecialAccessListener {
    }

    public static final class SpecialAccessViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public SpecialAccessViewHolder(View view) {
            super(view);
            this.icon = (ImageView)  view.findViewById(R.id.iv_icon);
            this.title = (TextView)  view.findViewById(R.id.title);
        }
    }

    public final Context context;
    public final List<SpecialAccessItem> items;
    public final SpecialAccessListener listener;

    /**
     * The list is stored by reference, so the adapter and its caller share it.
     */
    public SpecialAccessAdapter(Context context, ArrayList dataList, SpecialAccessListener specialAccessListener) {
        this.context = context;
        this.items = dataList;
        this.listener = specialAccessListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int item) {
        SpecialAccessViewHolder holder = (SpecialAccessViewHolder) viewHolder;
        // The int parameter is the row position, and it indexes directly into items because this
        // adapter has no header or group rows.
        SpecialAccessItem item2 = this.items.get(item);
        holder.icon.setImageResource(item2.iconRes);
        holder.title.setText(item2.title);
        // A new listener is set on every bind, so a recycled row never keeps the click target of
        // the item it showed before.
        holder.itemView.setOnClickListener(new ActionClickListener(0, this, item2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup item, int viewType) {
        // The parent is passed only for its layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.list_item_special_access, item, false);
        return new SpecialAccessViewHolder(itemView);
    }
}
