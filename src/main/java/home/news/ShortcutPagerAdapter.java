/*
 * Builds the home shortcut pager with one page for each entry in the feed adapter's pageGroups.
 * Each page binds a new GridLayoutManager, whose span count comes from a resource, and a new
 * ShortcutAdapter. That adapter is filled with the page's keys and reports clicks through a
 * ShortcutActionListener. The count is read from pageGroups when asked, so it already includes any
 * page added for the extra null slot during header binding.
 */
package home.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;
import android.view.LayoutInflater;

public final class ShortcutPagerAdapter extends RecyclerView.Adapter {

    public final NewsFeedAdapter.HeaderViewHolder header;

    public ShortcutPagerAdapter(NewsFeedAdapter.HeaderViewHolder header) {
        super();
        this.header = header;
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so a later change to pageGroups needs a notify or a new adapter
        // before the pager shows it.
        return header.adapter.pageGroups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsFeedAdapter.ShortcutPagerViewHolder pageHolder = (NewsFeedAdapter.ShortcutPagerViewHolder) holder;

        Context context = pageHolder.recyclerView.getContext();
        // A null context skips the setup and leaves the page empty.
        if (null != context) {
            GridLayoutManager manager = new GridLayoutManager(context, context.getResources().getInteger(R.integer.icon_span_count_items));
            pageHolder.recyclerView.setLayoutManager(manager);

            // Each bind gets a new adapter and listener, so a recycled page never shows the keys
            // of the page it showed before.
            ShortcutAdapter shortcutAdapter = new ShortcutAdapter();
            shortcutAdapter.updateItems(header.adapter.pageGroups.get(position));
            shortcutAdapter.listener = new ShortcutActionListener(this);
            pageHolder.recyclerView.setAdapter(shortcutAdapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewpage_web, parent, false);
        return new NewsFeedAdapter.ShortcutPagerViewHolder(view);
    }
}
