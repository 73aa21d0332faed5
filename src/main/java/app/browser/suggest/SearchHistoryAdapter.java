/*
 * Drives the search screen list. Position 0 is a row of tag chips with a clear-all view, position
 * 1 a row for a URL taken from the clipboard, and each later position a history Clip at index
 * position minus 2. The two fixed rows always exist and collapse to zero height when they have
 * nothing to show. The fields clipboardUrl, historyItems, tags and expanded are set from outside
 * and are read only at bind and click time. Row clicks act through the ClearHistoryCallback's
 * activity, its presenter and its URL input.
 */
package app.browser.suggest;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.browser.core.FavIconLoader;
import app.debug.listeners.MultiActionClickListener;
import browser.web.file.ora.R;
import compat.ColorResolver;
import app.browser.model.Clip;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity.ClearHistoryCallback;

import java.util.List;
import android.view.LayoutInflater;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * URL shown in row 1. Null or empty hides that row.
     */
    public String clipboardUrl;
    public final HistoryActionListener listener;
    /**
     * History entries for positions 2 onward. Null counts as empty in getItemCount and in the
     * click bounds checks.
     */
    public List<Clip> historyItems;
    /**
     * Tag strings for row 0. Null or empty hides the row.
     */
    public List<String> tags;
    /**
     * Selects the width cap used when laying out chips and which fold drawable is shown. Starts
     * true, and FoldToggleListener flips it.
     */
    public boolean expanded = true;

    /** What the history screen does with its rows; the adapter's rows also act through ClearHistoryCallback.activity. */
    public interface HistoryActionListener {
        void onHistoryItemClick(String historyItem);

        void onHistoryDeleteClick(String historyItem);

        void onClearAllHistoryClick();

        void onClipboardSearchClick(String keyword);

        void onTagItemClick(Clip tagItem);
    }

    public SearchHistoryAdapter(ClearHistoryCallback listener) {
        this.listener = listener;
        // Stable ids are switched on before the adapter can be attached, since RecyclerView
        // refuses this change once observers are registered. The ids come from getItemId.
        super.setHasStableIds(true);
    }

    public final int getItemCount() {
        int size;
        if (this.historyItems != null) {
            size = this.historyItems.size();
        } else {
            size = 0;
        }
        // The tag and clipboard rows are always counted, even with no tags, no clipboard URL and
        // null history, so the count is never below 2.
        return size + 2;
    }

    public final long getItemId(int position) {
        // Fixed ids for the tag row and the clipboard row
        if (position == 0) {
            return 1081985277;
        }
        if (position == 1) {
            return -1600397930;
        }
        // History rows use the Clip id, which must differ from the two fixed values and from every
        // other Clip id for stable ids to hold. Position 2 reads Clip index 0.
        return this.historyItems.get(position - 2).id;
    }

    public final int getItemViewType(int position) {
        if (position == 0) {
            // View types are 3 for the tag row, 1 for the clipboard row and 2 for history.
            // onCreateViewHolder picks the holder class from these.
            return 3;
        }
        if (position == 1) {
            return 1;
        }
        return 2;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int height = 0;
        if (position == 0) {
            ClearAllHolder clearAllHolder = (ClearAllHolder) holder;
            ViewGroup.LayoutParams layoutParams = clearAllHolder.itemView.getLayoutParams();
            List<String> list = this.tags;
            if (list != null && !list.isEmpty()) {
                // The same holder may have been collapsed by an earlier bind, so its height and
                // visibility are restored here.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                clearAllHolder.itemView.setLayoutParams(layoutParams);
                clearAllHolder.itemView.setVisibility(View.VISIBLE);

                Context context = clearAllHolder.itemView.getContext();

                if(context != null) {
                    // The clear-all view's listener is replaced on each bind.
                    clearAllHolder.clearAllView.setOnClickListener(new MultiActionClickListener(clearAllHolder, 1));

                    List tags = this.tags;

                    ConstraintLayout flowContainer = clearAllHolder.flowContainer;
                    // Old chips and the previous Flow are removed first, because the whole row is
                    // rebuilt on each bind.
                    flowContainer.removeAllViews();

                    // The Flow wraps chips onto new lines, packs each line toward the start and
                    // leaves 8 dp gaps in both directions.
                    Flow flow = new Flow(context);
                    flow.setHorizontalBias(0);
                    flow.setHorizontalGap(DensityUtil.dpToPx(8));
                    flow.setVerticalGap(DensityUtil.dpToPx(8));
                    flow.setWrapMode(Flow.WRAP_CHAIN);
                    flow.setHorizontalStyle(Flow.CHAIN_PACKED);
                    final ConstraintLayout.LayoutParams flowParams = new ConstraintLayout.LayoutParams( ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    flowParams.topToTop = flowContainer.getId();
                    flow.setLayoutParams(flowParams);
                    flowContainer.addView(flow);

                    int totalWidth = 0;
                    int size = tags.size();
                    // One slot per tag, plus a final slot kept for the fold icon's id.
                    int[] ids = new int[size + 1];
                    float screenWidth = AndroidUtils.getScreenWidthDp(context);
                    // rowWidth stands for one line of chips: the screen width less 40 dp.
                    // maxTagWidth is half of the screen width less 48 dp, so two capped chips fit
                    // on a line. On a 360 dp screen these are dpToPx(320) and dpToPx(312) / 2.
                    int rowWidth = DensityUtil.dpToPx(screenWidth - 40);
                    int maxTagWidth = DensityUtil.dpToPx(screenWidth - 48) / 2;

                    // Add tags until the estimated width exceeds two rows (folded) or six rows (unfolded)
                    for ( int tagIndex = 0; tagIndex < size; tagIndex++) {
                        String tag = (String) tags.get(tagIndex);
                        // Each chip is 32 dp tall and as wide as its text up to maxTagWidth, with
                        // longer text ellipsized on a single line.
                        TextView textView = new TextView(context);
                        ids[tagIndex] = View.generateViewId();
                        textView.setId(ids[tagIndex]);
                        textView.setText(tag);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setTextColor(ColorResolver.getColor(context, R.color.browser_title));
                        textView.setBackground(ColorResolver.getDrawable(context, R.drawable.bg_shape_corner_4_gray_ripple));
                        textView.setMaxWidth(maxTagWidth);
                        textView.setGravity(Gravity.CENTER);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setMaxLines(1);
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setPadding(DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12), 0);
                        textView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(32)));
                        // Tapping a chip opens the URL resolved from its text, through ClickAction
                        // kind 0.
                        textView.setOnClickListener(new ClickAction(clearAllHolder, tag, 0));

                        // Width is estimated, not measured: dpToPx(32) plus 14 pixels per
                        // character, capped at maxTagWidth. For example, a 10-character tag adds
                        // dpToPx(32) + 140 unless that exceeds the cap.
                        totalWidth += Math.min(DensityUtil.dpToPx(32) + tag.length() * 14, maxTagWidth);
                        // With expanded true the cap is two row widths, otherwise six. The chip
                        // that reaches the cap is not added and the loop stops, so it and all
                        // later tags are left out.
                        if (totalWidth >= (expanded ? rowWidth * 2 : rowWidth * 6)) {
                            break;
                        }
                        flowContainer.addView(textView);

                    }
                    // The fold icon appears once the estimate reaches two row widths, which
                    // includes every case stopped at the two-row cap. It shows the unfold drawable
                    // when expanded is true and the fold drawable otherwise.
                    if (totalWidth >= rowWidth * 2) {
                        ImageView imageView = new ImageView(context);
                        ids[size] = View.generateViewId();
                        imageView.setId(ids[size]);
                        imageView.setImageResource(expanded ? R.drawable.ic_vector_browser_unfold : R.drawable.ic_vector_browser_fold);
                        imageView.setOnClickListener(new FoldToggleListener(clearAllHolder));
                        flowContainer.addView(imageView);
                    }
                    // The Flow lays out the views whose ids are listed here.
                    flow.setReferencedIds(ids);
                }
            } else {
                // Without tags the row is hidden and its height set to 0, so it takes no space in
                // the list.
                clearAllHolder.itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                clearAllHolder.itemView.setLayoutParams(layoutParams);
            }
        } else if (position == 1) {
            ClipboardHolder clipboardHolder = (ClipboardHolder) holder;
            int visibility = View.GONE;
            View view = clipboardHolder.itemView;
            // Row 1 shows only when clipboardUrl is non-empty, and then it is 58 dp tall.
            // Otherwise it is GONE with height 0.
            if (!TextUtils.isEmpty(this.clipboardUrl)) {
                visibility = View.VISIBLE;
            }
            view.setVisibility(visibility);
            ViewGroup.LayoutParams layoutParams = clipboardHolder.itemView.getLayoutParams();
            if (!TextUtils.isEmpty(this.clipboardUrl)) {
                height = DensityUtil.dpToPx(58);
            }
            layoutParams.height = height;
            clipboardHolder.itemView.setLayoutParams(layoutParams);
            clipboardHolder.urlView.setText(this.clipboardUrl);
            clipboardHolder.titleView.setText(R.string.title_url_from_clipboard);
            clipboardHolder.iconView.setImageResource(R.drawable.ic_vector_clipboard);
        } else {
            // History rows exist only when historyItems is non-null, since getItemCount adds
            // nothing for null, so this lookup is within range.
            Clip clip = this.historyItems.get(position - 2);
            HistoryItemHolder historyItemHolder = (HistoryItemHolder) holder;
            historyItemHolder.urlView.setText(clip.url);
            historyItemHolder.titleView.setText(clip.title);
            FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_dark, historyItemHolder.iconView, clip.url);
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 3) {
            // The tag row has its own layout. Clipboard and history rows share one layout and the
            // views found by SuggestionHolder.
            return new ClearAllHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_search_content_history, viewGroup, false));
        }
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_search_web_history, viewGroup, false);
        if (viewType == 1) {
            return new ClipboardHolder(itemView);
        }
        return new HistoryItemHolder(itemView);
    }

    /**
     * Holder for row 0. It keeps the clear-all view and the container in which the Flow and chips
     * are rebuilt on each bind.
     */
    public final class ClearAllHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the click listeners of this row
        public final SearchHistoryAdapter adapter = SearchHistoryAdapter.this;
        public final TextView clearAllView;
        public final ConstraintLayout flowContainer;

        public ClearAllHolder(View view) {
            super(view);
            this.clearAllView = (TextView) view.findViewById(R.id.tv_clear_all);
            this.flowContainer = (ConstraintLayout) view.findViewById(R.id.v_flow_container);
        }
    }

    public final class ClipboardHolder extends SuggestionHolder {
        public ClipboardHolder(View view) {
            super(view);
        }
    }

    public final class HistoryItemHolder extends SuggestionHolder {

        public HistoryItemHolder(View view) {
            super(view);
        }
    }

    /**
     * Base holder for rows 1 and up. The fill button, the delete button and the row itself all use
     * this holder as listener, and onClick splits on the clicked view's id. Each branch reads the
     * current binding position, where 1 means the clipboard row and 2 or more a history entry.
     */
    public class SuggestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;

        public SuggestionHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_fav_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.urlView = (TextView) view.findViewById(R.id.tv_url);
            view.findViewById(R.id.btn_fill).setOnClickListener(this);
            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        public final void onClick(View view) {
            if (view.getId() == R.id.btn_fill) {
                int bindingAdapterPosition = getBindingAdapterPosition();
                SearchHistoryAdapter searchHistoryAdapter = SearchHistoryAdapter.this;
                HistoryActionListener historyActionListener = searchHistoryAdapter.listener;
                if (historyActionListener != null) {
                    // Fill copies the URL into the activity's input, focuses it and selects all of
                    // it, so typing replaces it.
                    if (bindingAdapterPosition == 1) {
                        String url = searchHistoryAdapter.clipboardUrl;
                        ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                        WebBrowserEditUrlActivity activity = callback.activity;
                        activity.urlInput.setText(url);
                        activity.urlInput.requestFocus();
                        activity.urlInput.selectAll();
                    } else {
                        // The history index is position minus 2. A negative index, as from an
                        // unbound holder at position -1, or an index past the list end makes the
                        // tap do nothing.
                        int index = bindingAdapterPosition - 2;
                        if (index >= 0) {
                            List list = searchHistoryAdapter.historyItems;
                            if (index < (list != null ? list.size() : 0)) {
                                String url = searchHistoryAdapter.historyItems.get(index).url;
                                ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                                WebBrowserEditUrlActivity activity = callback.activity;
                                activity.urlInput.setText(url);
                                activity.urlInput.requestFocus();
                                activity.urlInput.selectAll();
                            }
                        }
                    }
                }
            } else if (view.getId() == R.id.btn_delete) {
                int bindingAdapterPosition = getBindingAdapterPosition();
                SearchHistoryAdapter searchHistoryAdapter = SearchHistoryAdapter.this;
                HistoryActionListener historyActionListener = searchHistoryAdapter.listener;
                if (historyActionListener != null) {
                    if (bindingAdapterPosition == 1) {
                        ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                        // On the clipboard row, the delete button calls the presenter's dismiss.
                        callback.activity.presenterHolder.get().dismiss();
                    } else {
                        int index = bindingAdapterPosition - 2;
                        if (index >= 0) {
                            List items = searchHistoryAdapter.historyItems;
                            if (index < (items != null ? items.size() : 0)) {
                                long id = searchHistoryAdapter.historyItems.get(index).id;
                                ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                                // For a history entry, the Clip id and the input's current text
                                // are passed to the presenter's onItemOpened.
                                callback.activity.presenterHolder.get().onItemOpened(id, callback.activity.urlInput.getText().toString());
                            }
                        }
                    }
                }
            } else {
                int bindingAdapterPosition = getBindingAdapterPosition();
                SearchHistoryAdapter searchHistoryAdapter = SearchHistoryAdapter.this;
                HistoryActionListener historyActionListener = searchHistoryAdapter.listener;
                if (historyActionListener != null) {
                    if (bindingAdapterPosition == 1) {
                        String url = searchHistoryAdapter.clipboardUrl;
                        ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                        // A tap on the row body opens the URL resolved from the clipboard text or
                        // the history entry's URL. It does not touch the input field.
                        callback.activity.presenterHolder.get().openUrl(WebBrowserEditUrlActivity.resolveUrlInput(callback.activity, url));
                    } else {
                        int index = bindingAdapterPosition - 2;
                        if (index >= 0) {
                            List list = searchHistoryAdapter.historyItems;
                            if (index < (list != null ? list.size() : 0)) {
                                String url = searchHistoryAdapter.historyItems.get(index).url;
                                ClearHistoryCallback callback = (ClearHistoryCallback) historyActionListener;
                                callback.activity.presenterHolder.get().openUrl(WebBrowserEditUrlActivity.resolveUrlInput(callback.activity, url));
                            }
                        }
                    }
                }
            }
        }
    }
}
