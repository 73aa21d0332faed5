package app.browser.suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.device.SizeFormatter;
import app.download2.DurationCalculator;
import app.download2.FilterOption;
import app.download2.ItemHolder;
import app.ui.listener.ContentClickListener;
import app.ui.listener2.DispatchClickListener;

/**
 * The rows of the found-videos sheet: one per video, with its title and duration, a button per
 * quality option that downloads it, and play online, play on TV and rename buttons.
 */
public final class DownloadVideoAdapter extends RecyclerView.Adapter<DownloadVideoAdapter.VideoViewHolder> {
    /** Payload of a row whose option buttons changed (a download was started from it). */
    public static final String UPDATE_PAYLOAD = "update_options";
    // The click cases that ContentClickListener (play online) and DispatchClickListener (play on
    // TV) handle in their default branch.
    private static final int PLAY_ONLINE = 4;
    private static final int PLAY_ON_TV = 8;

    /** The sheet side (DownloadDialogCallback); the row listeners cast it to reach the sheet. */
    public interface VideoItemListener {
    }

    public VideoItemListener listener;
    public final List<DurationCalculator> groups = new ArrayList<>();
    /** Keys of the options started from this list, and their progress, kept across rebinds. */
    public final HashSet<String> downloadingKeys = new HashSet<>();
    public final HashMap<String, Integer> progressMap = new HashMap<>();
    /** Task URL -> download state, as the presenter reported them. */
    public final HashMap stats = new HashMap();
    // The states the download engine writes for a finished and a failed task.
    private static final int STATE_COMPLETE = 13;
    private static final int STATE_FAILED = 10;
    private final TabCallbackAdapter itemListener = new TabCallbackAdapter(this);

    public final void setGroups(List<DurationCalculator> items) {
        groups.clear();
        groups.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoViewHolder holder = new VideoViewHolder(parent.getContext());
        holder.itemListener = itemListener;
        return holder;
    }

    @Override
    public final void onBindViewHolder(VideoViewHolder holder, int position) {
        DurationCalculator group = groups.get(position);
        ItemHolder first = (ItemHolder) group.entries.get(0);
        holder.info = first.entry;
        holder.titleView.setText(TextUtils.isEmpty(holder.info.title) ? holder.info.url : holder.info.title);
        holder.timeView.setText(holder.info.time == null ? "" : holder.info.time);
        holder.playButton.setOnClickListener(new ContentClickListener(holder, PLAY_ONLINE));
        holder.castButton.setOnClickListener(new DispatchClickListener(holder, PLAY_ON_TV));
        holder.renameButton.setOnClickListener(new RenameClickListener(holder, new ArrayList(group.entries)));
        bindOptions(holder, group, position);
    }

    @Override
    public final void onBindViewHolder(VideoViewHolder holder, int position, List<Object> payloads) {
        if (payloads.contains(UPDATE_PAYLOAD)) {
            bindOptions(holder, groups.get(position), position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /** One button per quality; a started option shows its state and ignores further taps. */
    private void bindOptions(VideoViewHolder holder, DurationCalculator group, int position) {
        holder.optionsView.removeAllViews();
        for (Object entry : group.entries) {
            ItemHolder itemHolder = (ItemHolder) entry;
            FilterOption option = itemHolder.entry;
            Button button = new Button(holder.itemView.getContext());
            StringBuilder text = new StringBuilder();
            if (option.quality > 0) {
                text.append(option.quality).append('P');
            } else if (option.height > 0) {
                text.append(option.height).append('P');
            }
            if (option.size > 0) {
                text.append(text.length() > 0 ? " " : "").append(SizeFormatter.formatSize(1, option.size));
            }
            if (text.length() == 0) {
                text.append(option.mimeType == null ? "video" : option.mimeType);
            }
            // The task made from an option is stored under the URL it fetches.
            Object state = stats.get(TextUtils.isEmpty(option.downloadUrl) ? option.url : option.downloadUrl);
            if (state != null) {
                text.append(" - ").append(holder.itemView.getContext().getString(stateText((Integer) state)));
            } else if (downloadingKeys.contains(option.key)) {
                text.append(" - ").append(holder.itemView.getContext().getString(browser.web.file.ora.R.string.downloading));
            }
            button.setText(text);
            button.setOnClickListener(new DownloadClickListener(holder, downloadingKeys, option, progressMap, itemHolder, position));
            holder.optionsView.addView(button);
        }
    }

    private static int stateText(int state) {
        if (state == STATE_COMPLETE) {
            return browser.web.file.ora.R.string.download_complete;
        }
        if (state == STATE_FAILED) {
            return browser.web.file.ora.R.string.failed;
        }
        return browser.web.file.ora.R.string.downloading;
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        /** The adapter side of a row (TabCallbackAdapter); the row listeners cast it to reach the adapter. */
        public interface QualityListener {
        }

        public QualityListener itemListener;
        /** The video's first option, which play online and play on TV use. */
        public FilterOption info;
        public final TextView titleView;
        public final TextView timeView;
        public final LinearLayout optionsView;
        public final Button playButton;
        public final Button castButton;
        public final Button renameButton;

        VideoViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            root.setPadding(0, pad, 0, pad);
            titleView = new TextView(context);
            root.addView(titleView);
            timeView = new TextView(context);
            root.addView(timeView);
            LinearLayout actions = new LinearLayout(context);
            playButton = addButton(actions, context, browser.web.file.ora.R.string.play);
            castButton = addButton(actions, context, browser.web.file.ora.R.string.cast);
            renameButton = addButton(actions, context, browser.web.file.ora.R.string.rename);
            root.addView(actions);
            optionsView = new LinearLayout(context);
            optionsView.setOrientation(LinearLayout.VERTICAL);
            root.addView(optionsView);
        }

        private static Button addButton(LinearLayout parent, Context context, int text) {
            Button button = new Button(context);
            button.setText(text);
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F));
            return button;
        }
    }
}
