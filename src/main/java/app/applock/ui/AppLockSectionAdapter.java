/*
 * Grouped RecyclerView adapter on HeaderGroupedAdapter that shows a header card with an icon, a
 * title and an action button, a gap-and-title row per group, and an item row per child. The header
 * is bound from the header object, which must be a HeaderInfo. getFilter returns null, so callers
 * of this Filterable get no filter to run.
 */
package app.applock.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.Logger2;
import app.groupedlist.HeaderGroupedAdapter;

import browser.web.file.ora.R;
import android.view.LayoutInflater;

public final class AppLockSectionAdapter extends HeaderGroupedAdapter
    implements Filterable {

    ////////////////
    // Constants. //
    ////////////////

    public static final int
        DEFAULT_VALUE = 0;

    static {
        // The logger created here is not stored in any field.
        Logger2.forClass(AppLockSectionAdapter.class);
    }

    /////////////////////
    // Inner classes. //
    ///////////////////

    public static final class GapHolder extends RecyclerView.ViewHolder {

        public final View gap;

        public final TextView title;

        /**
         * Holder for each group's section row: a spacer and a title.
         */
        public GapHolder(View view) {
            super(view);

            this.gap = view.findViewById(R.id.v_header_gap);
            this.title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public final class SectionItemHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        public final View divider;

        public final View mask;

        public SectionItemHolder(View view) {
            super(view);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_name);
            ImageView checkbox = (ImageView) view.findViewById(R.id.iv_select);
            this.divider = view.findViewById(R.id.v_divider);
            this.mask = view.findViewById(R.id.v_mask);
            // The whole row is clickable, unlike the section header, where only the button
            // listens.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final var position = this.getBindingAdapterPosition();
            // As in the other grouped adapter, the header row is subtracted to get a flat index;
            // for example, position 1 with a header becomes 0.
            int pos = position - (AppLockSectionAdapter.this.hasHeader() ? 1 : 0);
        }
    }

    public final class SectionButtonHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        public final ImageView icon;

        public final TextView title;

        public final Button button;

        public SectionButtonHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.button = (Button) view.findViewById(R.id.btn_action);
            // Only the action button receives clicks; taps on the icon or title do nothing.
            this.button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    ////////////////////////////////////////
    // GroupedAdapter / HeaderAdapters. //
    //////////////////////////////////////

    @Override
    public Filter getFilter() {
        // Returns null rather than a Filter, so any caller must check before filtering.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(
        RecyclerView.ViewHolder viewHolder,
        Object header) {

        // The header object must be a HeaderInfo or this cast throws; its description becomes the
        // button label, while iconRes and title fill the icon and title views.
        var holder = (SectionButtonHolder) viewHolder;
        var data = (HeaderInfo) header;
        holder.icon.setImageResource(data.iconRes);
        holder.title.setText(data.title);
        holder.button.setText(data.description);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Uses the same header layout as AppLockAdapter, but this holder also binds the btn_action
        // button.
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header, parent, false);
        return new SectionButtonHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(
        RecyclerView.ViewHolder viewHolder,
        int groupIndex) {

        var holder = (GapHolder) viewHolder;
        var group = (AbstractListAdapter) this.getGroup(groupIndex);
        // Group 0 hides its gap and later groups show it, so no blank space appears above the
        // first section.
        if (groupIndex == 0) {
            holder.gap.setVisibility(View.GONE);
        } else {
            holder.gap.setVisibility(View.VISIBLE);
        }
        // The title is cleared on every bind, so a recycled row carries no stale text.
        holder.title.setText(null);
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_section, parent, false);
        return new GapHolder(view);
    }

    @Override
    public void onBindChildViewHolder(
        RecyclerView.ViewHolder viewHolder,
        int groupIndex,
        int childIndex) {

        var holder = (SectionItemHolder) viewHolder;
        var group = (AbstractListAdapter) this.getGroup(groupIndex);
        // Groups that are not AbstractItem subtypes are cast to EmptyAdapter, so groups must be
        // one of those types.
        if (group instanceof AbstractItem) {
            throw null;
        }
        EmptyAdapter item = (EmptyAdapter) group;
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        // Children use list_item_applock_item, while AppLockAdapter uses
        // list_item_add_applock_item.
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false);
        return new SectionItemHolder(view);
    }
}
