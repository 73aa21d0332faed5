/*
 * RecyclerView adapter listing apps with a lock toggle, optionally preceded by a single header
 * row. When showHeader is true, position 0 is the header and each later position p maps to
 * apps.get(p - 1). getItemViewType, getItemCount, getItemId, binding and the item click all apply
 * this same offset, so they must change together. Tapping an app's lock icon flips the icon at
 * once, then either deletes the package from the locked_app table or asks the fragment's presenter
 * to save it as locked, and finally flips the package's checked flag. The header's button and its
 * link text both call the presenter's onHeaderSelected through the listener.
 */
package app.applock.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.applock.ui2.AppLockAppListFragment;
import com.bumptech.glide.Glide;
import applock.AppLockManager;
import app.lock2.AppLockConfigNotifier;
import app.packages.PackageName;
import app.ui.view.UnderlineColorSpan;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.HashSet;
import java.util.List;

import ora.lib.applock.ui.activity.AppLockMainActivity;
import android.view.LayoutInflater;

/**
 * The adapter to show apps to be locked.
 */
public final class LockedAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ThinkRecyclerView.EmptyChecker {

    /**
     * View types.
     */
    private static final int TYPE_LOCK_HEADER = 0;
    /**
     * In onCreateViewHolder any view type other than TYPE_APP gets the header layout.
     */
    private static final int TYPE_APP = 1;

    public final class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;

        public final TextView title;

        public HeaderHolder(View view) {
            super(view);

            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            // The button is kept only as a local; its clicks run onClick below.
            final var action = (Button) view.findViewById(R.id.btn_action);
            action.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must be an AppLockAppListFragment.AdapterListener, or the cast below
            // throws ClassCastException; when it is null the click does nothing.
            final var listener = LockedAppsAdapter.this.listener;
            if (listener != null) {
                HeaderInfo data = LockedAppsAdapter.this.headerInfo;
                final var fragment = ((AppLockAppListFragment.AdapterListener) listener).fragment;
                // headerInfo is read at click time, so it reflects the latest value set on the
                // adapter, not the value seen when the row was bound.
                fragment.presenterDelegate.getPresenter()
                    .onHeaderSelected(data);
            }
        }
    }

    /**
     * App item view holder.
     */
    public final class LockedItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;

        public final TextView title;

        public final ImageView checkBox;

        /**
         * Copies the bound app's checked flag in onBindViewHolder and is inverted on each tap.
         */
        public boolean locked = false;

        public LockedItemHolder(View view) {
            super(view);

            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.title = (TextView) view.findViewById(R.id.tv_name);
            this.checkBox = (ImageView) view.findViewById(R.id.iv_select);
            // Only the lock icon takes clicks, not the whole row.
            this.checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The icon is chosen from the state before the toggle, so a locked row shows the
            // unlock icon after the tap and the reverse.
            if (this.locked) {
                this.checkBox.setImageResource(R.drawable.ic_vector_unlock);
            } else {
                this.checkBox.setImageResource(R.drawable.ic_vector_lock);
            }
            this.locked = !this.locked;
            // This check comes after the icon flip, so a stale position such as NO_POSITION (-1)
            // leaves the icon toggled but touches no data.
            final int pos = this.getBindingAdapterPosition();
            final var adapter = LockedAppsAdapter.this;
            if ((pos < 0) || (pos >= adapter.getItemCount())) {
                return;
            }
            PackageName packageName;
            // With a header, adapter position 1 is apps index 0.
            if (adapter.showHeader) {
                packageName = adapter.apps.get(pos - 1);
            } else {
                packageName = adapter.apps.get(pos);
            }
            // Without a listener the method returns before persisting or flipping checked, though
            // the icon and locked have already changed.
            if (adapter.listener == null) {
                return;
            }
            var fragment = ((AppLockAppListFragment.AdapterListener) adapter.listener)
                .fragment;
            // The fragment's context must be an AppLockMainActivity; a null context, as for a
            // detached fragment, ends the click here.
            var activity = (AppLockMainActivity) fragment.getContext();
            if (activity == null) {
                return;
            }
            // checked is the state shown as the lock icon. In that case the package's row is
            // deleted by package_name, and notifyConfigChanged is called with 4 only when at least
            // one row was removed.
            if (packageName.checked) {
                var inst = AppLockManager.getInstance(activity);
                String[] args = {packageName.packageName};
                var deleted = inst.lockedAppDao.dbHelper.getWritableDatabase()
                    .delete("locked_app", "package_name = ?", args) > 0;
                if (deleted) {
                    AppLockConfigNotifier.notifyConfigChanged(4, inst.context);
                }
            } else {
                // An unlocked app is wrapped in a one-element set for the presenter's saveLockSet.
                var lockables = new HashSet<PackageName>();
                lockables.add(packageName);
                fragment.presenterDelegate.getPresenter().saveLockSet(lockables);
            }
            // checked is flipped after the store call, so the next tap takes the other branch.
            packageName.checked = !packageName.checked;
        }
    }

    /**
     * Marker type for the adapter listener; every use casts it to
     * AppLockAppListFragment.AdapterListener.
     */
    public interface ListTaskCallback {}

    /////////////////////
    // Listeners.
    /////////////////////
    public ListTaskCallback listener;

    /////////////////////
    // Regular fields. //
    /////////////////////

    public final FragmentActivity fragment;

    /**
     * May be null, and getItemCount then counts no apps.
     */
    public List<PackageName> apps;

    /**
     * While true, isEmpty reports false whatever the item count.
     */
    public boolean loaded = true;

    public HeaderInfo headerInfo;

    /**
     * Adds the header at position 0 and shifts every app index by one.
     */
    public boolean showHeader = false;

    ////////////////////
    // Constructors. //
    ///////////////////

    public LockedAppsAdapter(FragmentActivity fragment) {
        super();
        this.fragment = fragment;
    }

    /////////////////////////////////////
    // ThinkRecyclerView.EmptyChecker. //
    /////////////////////////////////////
    @Override
    public boolean isEmpty() {
        // Returns false while loaded is true; otherwise it is empty when getItemCount is 0, and a
        // visible header alone counts as not empty.
        if (this.loaded) {
            return false;
        } else {
            return this.getItemCount() <= 0;
        }
    }

    /////////////////////////
    // RecyclerView events //
    /////////////////////////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_APP) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false);
            return new LockedItemHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header, parent, false);
            return new HeaderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        final int type = this.getItemViewType(index);
        switch (type) {
            case TYPE_LOCK_HEADER -> {
                final var holder = (HeaderHolder) viewHolder;
                // headerInfo must be non-null here, with a non-null title and description, or
                // binding throws.
                final var data = this.headerInfo;
                holder.icon.setImageResource(data.iconRes);
                holder.title.setText(data.title);
                // The text is rebuilt in a runnable posted to the title view, so it runs on the UI
                // thread after this bind and reads headerInfo again at that time.
                holder.title.post(new Runnable() {
                    @Override
                    public void run() {
                        final var info = LockedAppsAdapter.this.headerInfo;
                        // Example: a title of "Locked" (length 6) with the description "Add" gives
                        // "Locked Add "; the span runs from index 7 to 10, covering just "Add" and
                        // skipping the joining space.
                        final var title = info.title.length();
                        final var description = new StringBuilder(info.title)
                            .insert(title, " " + info.description);
                        final var suffix = new SpannableString(
                            description + " ");
                        // Mark the description as a colored link.
                        final var color = Color.parseColor("#2A6EF6");
                        suffix.setSpan(
                            new UnderlineColorSpan(color) {
                                @Override
                                public void onClick(View view) {
                                    final var listener = LockedAppsAdapter.this.listener;
                                    if (listener != null) {
                                        final var callback = (AppLockAppListFragment.AdapterListener)
                                            listener;
                                        final var fragment = callback.fragment;
                                        final var ret =
                                            fragment.presenterDelegate.getPresenter();
                                        ret.onHeaderSelected(LockedAppsAdapter.this.headerInfo);
                                    }
                                }
                            },
                            title + 1,
                            title + 1 + info.description.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod is what routes taps on the TextView to the clickable
                        // span's onClick.
                        holder.title.setMovementMethod(
                            LinkMovementMethod.getInstance());
                        holder.title.setText(suffix);
                    }
                });
            }
            case TYPE_APP -> {
                final int appIndex = this.showHeader ? index - 1 : index;
                final var app = this.apps.get(appIndex);
                final var holder = (LockedItemHolder) viewHolder;
                // locked is seeded from checked, so the first tap toggles from the stored state.
                holder.locked = app.checked;
                final var checkbox = holder.checkBox;
                if (holder.locked) {
                    checkbox.setImageResource(R.drawable.ic_vector_lock);
                } else {
                    checkbox.setImageResource(R.drawable.ic_vector_unlock);
                }
                // Glide uses the PackageName object itself as the load model and shows the system
                // default app icon until the load finishes.
                Glide.with(this.fragment)
                    .load(app)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(holder.icon);
                // loadLabel runs before label is read, so the title shows the loaded name.
                app.loadLabel(this.fragment);
                holder.title.setText(app.label);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!this.showHeader) {
            // Without a header every position is an app row.
            return TYPE_APP;
        }
        // One header item, followed by applications.
        if (position == 0) {
            return TYPE_LOCK_HEADER;
        } else {
            return TYPE_APP;
        }
    }

    @Override
    public int getItemCount() {
        final var apps = this.apps;
        if (!this.showHeader) {
            return (apps == null) ? 0 : apps.size();
        } else {
            // Example: 3 apps with a header gives 4 rows; a null list with a header gives 1.
            return 1 + ((apps == null) ? 0 : apps.size());
        }
    }

    @Override
    public long getItemId(int index) {
        final int type = this.getItemViewType(index);
        if (type == TYPE_LOCK_HEADER) {
            // The header always gets this fixed id.
            return -2137403731;
        }
        final int appIndex = this.showHeader ? index - 1 : index;
        final var app = this.apps.get(appIndex);
        // Apps use their package name's hashCode, so the same app keeps its id when the list order
        // changes.
        return app.packageName.hashCode();
    }
}
