/*
 * Lists RecentPackage entries, optionally preceded by one header row at position 0. hasHeader
 * shifts every entry by one: with the header shown, position p reads items[p - 1]. Swipes arrive
 * from SwipeCallback in onSwiped. Swiping the header stores a preference so it stays off and then
 * hides it; swiping an entry hands that entry to the main screen's presenter. Clicking any row
 * opens a NotificationDetailSheet; the header, having no entry, is given one built on the spot.
 * The listener is always cast to ItemClickHandler, whose activity field supplies the screen,
 * preferences and presenter.
 */
package telsara;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import java.util.List;

import app.packages2.RecentPackage;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity.ItemClickHandler;

import app.telsara.contract.TelsaRaFragment;

import app.uiutil.DateTimeUtils;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class TelsaRaAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeCallback.SwipeListener {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 0;

    public final Activity activity;
    /**
     * May be null; getItemCount then counts only the header, if shown.
     */
    public List<RecentPackage> items;
    public boolean hasHeader;
    /**
     * Swipes and clicks are ignored while this is null.
     */
    public ItemClickListener listener;

    // Implemented by the screen that reacts to clicks and swipes in the list.
    public interface ItemClickListener {
    }

    public TelsaRaAdapter(@NonNull Activity activity) {
        super();
        this.activity = activity;
        // The header's id comes from a stored preference string, and each entry's id from its
        // versionCode, as getItemId shows.
        setHasStableIds(true);
    }

    @Override
    public void onSwiped(int position) {
        if (listener == null) {
            return;
        }

        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            final TelsaRaMainActivity activity = ((ItemClickHandler)listener).activity;
            // The "notification_clean" preferences are written only when both the preferences and
            // the editor are non-null.
            SharedPreferences prefs = activity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("show_open_success_in_list", false);
                editor.apply();
            }
            // Hides the header through the activity's adapter field rather than through this
            // instance directly.
            activity.adapter.setHeaderVisible(false);

        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            // Maps the adapter position to an index into items: with the header, position 3 gives
            // index 2; without it, index 3.
            final int actualPos = position - (hasHeader ? 1 : 0);
            if (actualPos >= 0) {
                final RecentPackage notificationInfo = items.get(actualPos);
                TelsaRaFragment presenter = ((ItemClickHandler)listener).activity.presenterHolder.getPresenter();
                // Only hands the entry to the presenter; this method neither changes items nor
                // notifies the RecyclerView.
                presenter.processRecentPackage(notificationInfo);
            }
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
    }

    public void setHeaderVisible(boolean visible) {
        // Acting only on a real change keeps repeated calls from sending duplicate insert or
        // remove notifications.
        if (this.hasHeader != visible) {
            this.hasHeader = visible;
            if (visible) {
                // The header always sits at 0, so inserting or removing it shifts every entry's
                // position by one.
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return hasHeader ? 1 : 0;
        }
        return items.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        if (!hasHeader) {
            // Without a header, the id is the hashCode of the versionCode's decimal text; for
            // example, versionCode 42 gives "42".hashCode(). Equal versionCodes therefore give
            // equal ids.
            return String.valueOf(items.get(position).versionCode).hashCode();
        }

        if (position == 0) {
            SharedPreferences prefs = activity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            // The header's id follows the stored "info_open_success_hash" string, so changing that
            // preference changes the header's identity.
            String hash = prefs == null ? "" : prefs.getString("info_open_success_hash", "");
            return hash.hashCode();
        } else {
            return String.valueOf(items.get(position - 1).versionCode).hashCode();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            HeaderViewHolder holder2 = (HeaderViewHolder)holder;
            // The divider is hidden when this is the only row in the list.
            if (getItemCount() <= 1) {
                holder2.divider.setVisibility(View.INVISIBLE);
            } else {
                holder2.divider.setVisibility(View.VISIBLE);
            }

        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final ItemViewHolder holder2 = (ItemViewHolder)holder;
            // Uses the same header offset as getItemId, so binding and ids refer to the same
            // entry.
            final RecentPackage info = items.get(hasHeader ? position - 1 : position);
            Glide.with(holder2.icon.getContext()).load(info).into(holder2.icon);
            holder2.title.setSingleLine(true);
            // The title line shows the entry's iconPath field; for the built header entry this
            // holds the open-success description text.
            holder2.title.setText(info.iconPath);

            // The description is cleared and collapsed when the label is empty, so a recycled row
            // never keeps an earlier entry's text.
            if (!TextUtils.isEmpty(info.label)) {
                holder2.description.setText(info.label);
                holder2.description.setVisibility(View.VISIBLE);
            } else {
                holder2.description.setText(null);
                holder2.description.setVisibility(View.GONE);
            }

            // Time text is derived from lastUsed relative to now, using the activity for
            // resources.
            final String timeString = DateTimeUtils.formatTimeAgo(info.lastUsed, activity);
            holder2.time.setText(timeString);

            if (getItemCount() <= 1) {
                holder2.divider.setVisibility(View.INVISIBLE);
            } else {
                holder2.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the header type gets the header layout; any other view type gets the item layout.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_cleaner_header, parent, false);
            return new HeaderViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_cleaner, parent, false);
            return new ItemViewHolder(view);
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final View divider;

        public HeaderViewHolder(@NonNull final View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.v_bot_line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                final TelsaRaMainActivity mainActivity = ((ItemClickHandler)listener).activity;
                // The header has no backing entry in items, so one is built for the detail sheet.
                final RecentPackage item = getHeaderItem(mainActivity);
                TelsaRaMainActivity.NotificationDetailSheet dialog =
                        new TelsaRaMainActivity.NotificationDetailSheet();
                Bundle bundle = new Bundle();
                // Header and item clicks both pass their entry under "notification_info" and show
                // the sheet with the same tag.
                bundle.putParcelable("notification_info", item);
                dialog.setArguments(bundle);
                dialog.showDialog(mainActivity, "NotificationInfoDialogFragment");
            }
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;
        public final TextView description;
        public final TextView time;
        public final TextView title;
        public final View divider;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_app_icon);
            title = itemView.findViewById(R.id.tv_title);
            description = itemView.findViewById(R.id.tv_desc);
            time = itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.v_bot_line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final int position = getBindingAdapterPosition();
            // Skips taps while the position is -1 or beyond the current count, for example during
            // a pending header removal.
            if ((listener != null) && (position >= 0) && (position < getItemCount())) {
                final int actualPos = position - (hasHeader ? 1 : 0);
                if (actualPos >= 0) {
                    final RecentPackage notificationInfo = items.get(actualPos);
                    TelsaRaMainActivity.NotificationDetailSheet dialog =
                            new TelsaRaMainActivity.NotificationDetailSheet();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("notification_info", notificationInfo);
                    dialog.setArguments(bundle);
                    dialog.showDialog(((ItemClickHandler)listener).activity, "NotificationInfoDialogFragment");
                }
            }
        }
    }

    private RecentPackage getHeaderItem(TelsaRaMainActivity mainActivity) {
        // The built entry uses this app's package name, a versionCode of -1 and the current time
        // as lastUsed.
        final RecentPackage item = new RecentPackage(mainActivity.getPackageName());
        item.versionCode = -1;
        item.lastUsed = System.currentTimeMillis();
        item.iconPath = mainActivity.getString(R.string.desc_title_open_noti_clean_success);
        return item;
    }
}
