/*
 * Shows a filterable list of apps as RecyclerView rows, each with an icon, a label and one button,
 * and sends that button's click to the ignore-list screen's presenter as a removal. visibleApps is
 * the list that item count, ids, binding and clicks all read, and publishResults replaces it with
 * each filter result taken from allApps. Labels and their pinyin keys are resolved on first use
 * and written back onto the shared PackageIdentity objects, so binding and filtering fill the same
 * cache. Installed packages get a Glide-loaded icon and their label, while packages not installed
 * fall back to a placeholder icon and the raw package name.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mvp.ActivityContext;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.playback.glue.WeatherActionHandler;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.PackageIdentity;

import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;

import contract.IgnoreListPresenter;

import app.crypto.StringUtils;

import app.device.AndroidUtils;
import android.view.LayoutInflater;

public final class AddAppAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.b_2, Filterable {
    /**
     * Final and set to false by the only constructor, so every bound row's button shows the remove
     * text.
     */
    public final boolean addMode;
    public final Activity activity;
    /**
     * onClick casts this to WeatherActionHandler and its target to
     * AntivirusIgnoreListMainActivity, and skips the click while it is null.
     */
    public AddAppAdapter.AddAppListener listener;
    /**
     * Full unfiltered list that performFiltering searches; when it is null or empty, every filter
     * run yields an empty result.
     */
    public List<PackageIdentity> allApps;
    /**
     * Rows currently shown; after an empty query this is the same list object as allApps, not a
     * copy.
     */
    public List<PackageIdentity> visibleApps;

    public AddAppAdapter(Activity activity) {
        this.activity = activity;
        this.addMode = false;
        // Ids come from getItemId, which hashes the package name, so RecyclerView can match rows
        // across notifyDataSetChanged.
        this.setHasStableIds(true);
    }

    /**
     * True when nothing is displayed, whether visibleApps was never set or holds no entries.
     */
    @Override
    public final boolean isEmpty() {
        return this.visibleApps == null || this.visibleApps.isEmpty();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_app, parent, false);
        return new AddAppAdapter.AddAppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AddAppAdapter.AddAppViewHolder holder = (AddAppAdapter.AddAppViewHolder) viewHolder;
        PackageIdentity app = this.visibleApps.get(position);
        // The installed check runs on every bind, so a package removed since the last bind
        // switches to the placeholder branch.
        if (AndroidUtils.isAppInstalled(holder.itemView.getContext(), app.packageName)) {
            Glide.with(this.activity).load(app).into(holder.icon);
            // Resolve the label lazily and cache it together with its sort key
            if (app.label == null && !TextUtils.isEmpty(app.label = AndroidUtils.getAppLabel(this.activity, app.packageName))) {
                app.customLabel = StringUtils.toPinyin(app.label);
            }

            // If the lookup returned null, label stays null and is looked up again on the next
            // bind; an empty result is kept and not retried.
            holder.label.setText(app.label);
        } else {
            Glide.with(this.activity).load(R.drawable.ic_vector_default_placeholder).into(holder.icon);
            holder.label.setText(app.packageName);
        }

        if (this.addMode) {
            holder.addButton.setText(R.string.add);
        } else {
            holder.addButton.setText(R.string.remove);
        }

    }

    @Override
    public final int getItemCount() {
        return this.visibleApps == null ? 0 : this.visibleApps.size();
    }

    /**
     * For example, rows for the same package get equal ids no matter where they sit in
     * visibleApps.
     */
    @Override
    public final long getItemId(int position) {
        return (long) this.visibleApps.get(position).packageName.hashCode();
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so visibleApps is only replaced on the main thread.
     */
    public final Filter filter = new Filter() {
        @Override
        public final Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            if (AddAppAdapter.this.allApps != null && !AddAppAdapter.this.allApps.isEmpty()) {
                // A null or empty query returns allApps itself, so every app is shown again.
                if (TextUtils.isEmpty(constraint)) {
                    results.values = AddAppAdapter.this.allApps;
                    results.count = AddAppAdapter.this.allApps.size();
                    return results;
                } else {
                    Iterator<PackageIdentity> iterator = AddAppAdapter.this.allApps.iterator();
                    ArrayList matches = new ArrayList();

                    while (iterator.hasNext()) {
                        PackageIdentity app = iterator.next();
                        Activity activity = AddAppAdapter.this.activity;
                        // Uses the same lazy label resolution as binding, so labels found while
                        // filtering are reused when the rows bind.
                        if (app.label == null && !TextUtils.isEmpty(app.label = AndroidUtils.getAppLabel(activity, app.packageName))) {
                            app.customLabel = StringUtils.toPinyin(app.label);
                        }

                        String label = app.label;
                        // Case-insensitive substring match on the label: query "cam" keeps
                        // "Camera" and "WebCam", but an app whose label is null or empty never
                        // matches.
                        if (!TextUtils.isEmpty(label) && label.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            matches.add(app);
                        }
                    }

                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }
            } else {
                results.values = null;
                results.count = 0;
                return results;
            }
        }

        @Override
        public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
            List apps;
            // Zero matches become a fresh empty list, so visibleApps is non-null after any filter
            // run and getItemCount returns 0.
            if (results.count <= 0) {
                apps = new ArrayList();
            } else {
                apps = (List) results.values;
            }

            AddAppAdapter.this.visibleApps = apps;
            AddAppAdapter.this.notifyDataSetChanged();
        }
    };

    public interface AddAppListener {
    }

    public final class AddAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final Button addButton;
        public final TextView label;

        public AddAppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_logo);
            this.label = (TextView) view.findViewById(R.id.tv_label);
            this.addButton = (Button) view.findViewById(R.id.btn_add);
            this.addButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition can be -1 or stale while the list changes, so it is range-checked
            // against the current item count before visibleApps is read.
            int position = this.getAdapterPosition();
            AddAppAdapter adapter = AddAppAdapter.this;
            if (adapter.listener != null && position >= 0 && position < adapter.getItemCount()) {
                AddAppAdapter.AddAppListener listener = adapter.listener;
                PackageIdentity app = adapter.visibleApps.get(position);
                // Reaches the ignore-list activity through the listener's target and asks its
                // presenter to remove the clicked app from the ignored items.
                ActivityContext activity = (AntivirusIgnoreListMainActivity) ((WeatherActionHandler) listener).target;
                ((IgnoreListPresenter) activity.presenterDelegate.getPresenter()).removeIgnoredItem(app);
            }

        }
    }
}
