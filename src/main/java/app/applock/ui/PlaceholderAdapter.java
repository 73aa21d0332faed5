/*
 * RecyclerView adapter with a single row type whose getItemCount returns zero, so RecyclerView
 * never asks it to create or bind a row. Its holder looks up the app-row views from
 * list_item_applock_item and listens for clicks on the whole row.
 */
package app.applock.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.Logger2;

import browser.web.file.ora.R;
import android.view.LayoutInflater;

public final class PlaceholderAdapter extends RecyclerView.Adapter {

    ////////////////
    // Constants. //
    ////////////////

    public static final int
        DEFAULT_VALUE = 0;

    static {
        // The logger created here is not kept in any field.
        Logger2.forClass(PlaceholderAdapter.class);
    }

    /////////////////////
    // Inner classes. //
    ///////////////////
    public final class PlaceholderHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        public final View divider;

        public final View mask;

        /**
         * Holder for an app row; only the divider and mask views are kept in fields.
         */
        public PlaceholderHolder(View view) {
            super(view);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_name);
            ImageView checkbox = (ImageView) view.findViewById(R.id.iv_select);
            this.divider = view.findViewById(R.id.v_divider);
            this.mask = view.findViewById(R.id.v_mask);
            // The whole row view is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int position = this.getBindingAdapterPosition();
            if (position >= 0) {
                throw null;
            }
            throw null;
        }
    }

    ///////////////////////
    // RecyclerView events //
    /////////////////////////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        final var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false);
        return new PlaceholderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        var holder = (PlaceholderHolder) viewHolder;
        throw null;
    }

    @Override
    public int getItemCount() {
        // A count of zero means no positions exist for binding.
        return 0;
    }
}
