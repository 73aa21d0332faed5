/*
 * Lists bookmark Photo entries with favicon, title and URL. Row taps and the per-row menu go to a
 * BookmarkListener, which is cast to WebBrowserBookmarkActivity.BookmarkCallback.
 * BookmarkDiffCallback compares snapshots of the old and new lists and encodes what changed as an
 * Integer bit mask. The payload overload of onBindViewHolder reads that mask to refresh only the
 * title, or only the URL and favicon. The listener field is set from outside and may be null, in
 * which case taps are ignored.
 */
package app.browser.suggest;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.FavIconLoader;
import app.uiutil.ListPopupWindow;
import browser.web.file.ora.R;
import app.browser.model.Photo;
import ora.lib.oblebex.ui.activity.BookmarkDeleteListener;
import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import android.view.LayoutInflater;

public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface BookmarkListener {
    }

    /**
     * Holds Photo objects indexed by adapter position. Each Photo's id serves as its item id.
     */
    public final ArrayList items = new ArrayList();
    public BookmarkListener listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // RecyclerView consults this id only when stable ids are enabled on the adapter.
        return ((Photo) items.get(position)).id;
    }

    @Override
    public final int getItemViewType(int position) {
        // There is a single row type, so every holder passed to the bind methods is a
        // BookmarkHolder.
        return 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        // No payload means a full bind. The base RecyclerView implementation forwards to the
        // two-argument onBindViewHolder.
        if (list.isEmpty()) {
            super.onBindViewHolder(holder, position, list);
            return;
        }
        Photo photo = (Photo) this.items.get(position);
        if (photo != null) {
            BookmarkHolder bookmarkHolder = (BookmarkHolder) holder;
            // Payloads are bit flags: 1 = title changed, 2 = url changed
            int changes = 0;
            // Payloads are merged with OR, so payloads 1 and 2 queued for one row give 3 and both
            // parts refresh. Every payload must be an Integer, or the cast fails here.
            for (Integer intValue : (List<Integer>) list) {
                changes |= intValue.intValue();
            }
            if ((changes & 1) != 0) {
                TextView textView = bookmarkHolder.titleView;
                String title = photo.title;
                // A null or empty title shows the same placeholder the full bind uses.
                if (TextUtils.isEmpty(title)) {
                    title = "<No Title>";
                }
                textView.setText(title);
            }
            if ((changes & 2) != 0) {
                bookmarkHolder.urlView.setText(photo.url);
                // The favicon depends only on the URL, so it is reloaded together with a URL
                // change and not for a title change.
                FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_dark, bookmarkHolder.iconView, photo.url);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BookmarkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_bookmark, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkHolder bookmarkHolder = (BookmarkHolder) holder;
        Photo photo = (Photo) this.items.get(position);
        bookmarkHolder.titleView.setText(!TextUtils.isEmpty(photo.title) ? photo.title : "<No Title>");
        bookmarkHolder.urlView.setText(photo.url);
        FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_dark, bookmarkHolder.iconView, photo.url);
    }

    /**
     * One holder acts as click listener for both the row and its menu icon. onClick tells them
     * apart by comparing the clicked view with menuView.
     */
    public final class BookmarkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView menuView;
        public final TextView titleView;
        public final TextView urlView;

        public BookmarkHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_fav_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.urlView = (TextView) view.findViewById(R.id.tv_url);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_menu);
            this.menuView = imageView;
            imageView.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        public final void onClick(View view) {
            Photo photo;
            BookmarkListener bookmarkListener;
            BookmarkListener menuListener;
            if (view == this.menuView) {
                // getBindingAdapterPosition is negative while the row has no bound position, such
                // as during removal. Together with the end-of-list and null-listener checks, this
                // drops the tap instead of reading a wrong Photo.
                int bindingAdapterPosition = getBindingAdapterPosition();
                BookmarkAdapter bookmarkAdapter = BookmarkAdapter.this;
                if (bindingAdapterPosition >= 0) {
                    if (bindingAdapterPosition < bookmarkAdapter.items.size() && (menuListener = bookmarkAdapter.listener) != null) {
                        photo = (Photo) bookmarkAdapter.items.get(bindingAdapterPosition);
                        WebBrowserBookmarkActivity.BookmarkCallback callback = (WebBrowserBookmarkActivity.BookmarkCallback) menuListener;
                        // The popup holds one action with id 1, labelled with the delete string.
                        // Its item listener receives the callback and this row's Photo.
                        ArrayList arrayList = new ArrayList(1);
                        arrayList.add(new ListPopupWindow.MenuAction(1, callback.activity.getString(R.string.delete)));
                        ListPopupWindow listPopupWindow = new ListPopupWindow(view);
                        listPopupWindow.showIcon = false;
                        listPopupWindow.items = arrayList;
                        listPopupWindow.itemClickListener = new BookmarkDeleteListener(callback, photo);
                        listPopupWindow.show();
                        return;
                    }
                    return;
                }
                bookmarkAdapter.getClass();
            } else {
                int bindingAdapterPosition = getBindingAdapterPosition();
                BookmarkAdapter bookmarkAdapter = BookmarkAdapter.this;
                if (bindingAdapterPosition >= 0) {
                    if (bindingAdapterPosition < bookmarkAdapter.items.size() && (bookmarkListener = bookmarkAdapter.listener) != null) {
                        // A tap on the row body passes the Photo at the current position to the
                        // presenter's onPhotoSelected.
                        Photo selectedPhoto = (Photo) bookmarkAdapter.items.get(bindingAdapterPosition);
                        ((WebBrowserBookmarkActivity.BookmarkCallback) bookmarkListener).activity.presenterHolder.get().onPhotoSelected(selectedPhoto);
                        return;
                    }
                    return;
                }
                bookmarkAdapter.getClass();
            }
        }
    }

    public static final class BookmarkDiffCallback extends DiffUtil.Callback {
        public final ArrayList newItems;
        public final ArrayList oldItems;

        /**
         * Copies both lists, so later edits to the adapter's items cannot alter the lists while
         * they are compared.
         */
        public BookmarkDiffCallback(ArrayList oldList, List newList) {
            ArrayList oldItems = new ArrayList();
            this.oldItems = oldItems;
            this.newItems = new ArrayList();
            oldItems.addAll(oldList);
            this.newItems.addAll(newList);
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            Photo oldPhoto = (Photo) this.oldItems.get(oldPosition);
            Photo newPhoto = (Photo) this.newItems.get(newPosition);
            // Contents match only when both URL and title are equal. Objects.equals treats two
            // nulls as equal.
            return Objects.equals(oldPhoto.url, newPhoto.url) && Objects.equals(oldPhoto.title, newPhoto.title);
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Identity is decided by Photo.equals. Photos that match here but differ in title or
            // URL reach areContentsTheSame and getChangePayload.
            return ((Photo) this.oldItems.get(oldPosition)).equals(this.newItems.get(newPosition));
        }

        @Override
        public final Object getChangePayload(int oldPosition, int newPosition) {
            Photo oldPhoto = (Photo) this.oldItems.get(oldPosition);
            Photo newPhoto = (Photo) this.newItems.get(newPosition);
            // A title difference sets bit 1 and a URL difference sets bit 2. A Photo whose title
            // changed but whose URL stayed gives 1, and one with both changed gives 3.
            int changes = !Objects.equals(oldPhoto.title, newPhoto.title) ? 1 : 0;
            if (!Objects.equals(oldPhoto.url, newPhoto.url)) {
                changes |= 2;
            }
            if (changes != 0) {
                return Integer.valueOf(changes);
            }
            // With no differing field there is no payload, and RecyclerView then binds the row
            // with an empty payload list, which is a full rebind.
            return null;
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }
    }
}
