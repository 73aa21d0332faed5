/*
 * Shows the device's videos in a three-column grid where the user picks videos to compress, once
 * storage access is confirmed. refreshPermissionState checks access and, when it is granted, asks
 * the bound VideoListPresenter to load videos. showData receives the list, sorts it and hands it
 * to VideoAdapter. Each VideoViewHolder reads and updates the shared selectedVideos list, whose
 * order gives the number drawn on each tile, and updateNextButton reflects its size. onStart drops
 * videos that ExistingVideoFilter no longer accepts and prunes the selection to match, and finish
 * closes through an interstitial ad when videos were shown.
 */
package ora.lib.videocompress.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ActionClickListener2;
import admodel.AdType;
import app.interstitial.InterstitialAds;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.TitleBar;

import app.uiutil.DateTimeUtils;
import common.WrappedClickListener;
import compat.ColorResolver;
import app.videocompress2.VideoCompressFooterView;
import app.videocompress2.VideoCompressSelectView;
import app.ui.listener.ToolActionClickListener;
import helper.DialogHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import mvp.PresenterBinding;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.VideoListPresenter;
import app.device.DensityUtil;
import app.device.SizeFormatter;

@PresenterBinding(VideoListPresenter.class)
public class VideoCompressMainActivity extends BaseActivity<VideoCompressFooterView> implements
        VideoCompressSelectView, AnalyticsScreen {

    public static final int DEFAULT_VALUE = 0;
    private static final int RC_SELECT_VIDEO = 273;
    private static final int RC_GRANT_PERMISSIONS = 257;
    public boolean hasStarted = false;
    public RecyclerView videoListView;
    public ProgressBar progressBar;
    public Button nextButton;
    public TextView sortOrderText;
    /**
     * Comparator last applied by sortVideos, which is the only place that writes it.
     */
    public Comparator<VideoInfo> sortComparator;
    public final DateAddedDescComparator selectionTracker;
    /**
     * Applied on every load in showData. sortVideos compares by identity with this instance to
     * pick the size label, and any other comparator gets the date label.
     */
    public final Comparator<VideoInfo> sizeComparator;
    public final DialogHelper dialogHelper = new DialogHelper();
    /**
     * Selection in the order it was picked. A video's index plus one is the number drawn on its
     * tile, so removing one renumbers every later pick.
     */
    public final LinkedList<VideoInfo> selectedVideos = new LinkedList<>();
    public final VideoAdapter videoAdapter = new VideoAdapter();
    public View grantUsageView;
    public View emptyView;
    /**
     * Set by showData. finish reads it to decide whether closing waits for an interstitial ad.
     */
    public boolean hasVideos = false;

    public VideoCompressMainActivity() {
        sizeComparator = new io.bidmachine.media3.exoplayer.trackselection.a_2(2);
        selectionTracker = new DateAddedDescComparator();
    }

    /**
     * On Android 11 and above the all-files access grant is required; below that, both read and
     * write storage permissions must be held. The grant prompt is hidden exactly when access is
     * held, and only then does loading start.
     */
    public final void refreshPermissionState() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            granted = Environment.isExternalStorageManager();
        } else {
            granted = (ColorResolver.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
                    && (ColorResolver.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
        }
        grantUsageView.setVisibility(granted ? View.GONE : View.VISIBLE);
        if (granted) {
            presenterDelegate.getPresenter().loadVideos();
        }
    }

    /**
     * Sorts the caller's list in place, so the list passed in is reordered as well.
     */
    public final void sortVideos(List<VideoInfo> videos, Comparator<VideoInfo> comparator) {
        this.sortComparator = comparator;
        sortOrderText.setText(comparator == sizeComparator ? R.string.size : R.string.date);
        videos.sort(comparator);

        // Clear the list first, then show the sorted one shortly after
        videoAdapter.submitList(new ArrayList<>());
        // Submitting an empty list first makes the sorted list arrive as all-new items instead of
        // being diffed as moves. Every tile is then rebound and recomputes its column padding for
        // its new position.
        videoListView.postDelayed(() -> videoAdapter.submitList(videos), 200L);
    }

    /**
     * The label carries the selection count, e.g. three picks format next_step_with_count with 3.
     * The button is disabled while nothing is selected.
     */
    public final void updateNextButton() {
        nextButton.setText(getResources().getString(R.string.next_step_with_count, this.selectedVideos.size()));
        nextButton.setEnabled(!this.selectedVideos.isEmpty());
    }

    @Override
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showData(List<VideoInfo> videos) {
        updateNextButton();
        findViewById(R.id.v_sort_order).setOnClickListener(
                new WrappedClickListener(new io.bidmachine.media3.ui.g_2(this, 11)));

        progressBar.setVisibility(View.GONE);
        // Every fresh load starts in size order, whatever comparator was chosen before.
        sortVideos(videos, this.sizeComparator);
        boolean emptyData = videos.isEmpty();
        emptyView.setVisibility(emptyData ? View.VISIBLE : View.GONE);
        // With no videos, the sort control is hidden along with the list content, and hasVideos
        // stays false so finish skips the ad.
        findViewById(R.id.v_sort_order).setVisibility(emptyData ? View.GONE : View.VISIBLE);
        hasVideos = !emptyData;

        // Records when the screen last received data, in the private video_compress preferences.
        long currentTime = System.currentTimeMillis();
        SharedPreferences sp = getSharedPreferences("video_compress", Context.MODE_PRIVATE);
        if (sp != null) {
            final var spEdit = sp.edit();
            if (spEdit != null) {
                spEdit.putLong("last_enter_video_compress_time", currentTime);
                spEdit.apply();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the permission screen re-runs the check, which also starts loading once
        // access is granted. A successful result from the video selection flow closes this screen
        // too.
        if (requestCode == RC_GRANT_PERMISSIONS) {
            refreshPermissionState();
        } else if (requestCode == RC_SELECT_VIDEO && resultCode == RESULT_OK) {
            finishActivity();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_compress_main);
        // Prepares the same interstitial placement that finish later shows.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_VideoCompress");

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.video);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, (view) -> onBackPressed());
        configure.apply();

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new ToolActionClickListener(this, 6));

        sortOrderText = findViewById(R.id.tv_sort_order);

        progressBar = findViewById(R.id.pb_loading);
        grantUsageView = findViewById(R.id.v_grant_usage);

        videoListView = findViewById(R.id.rv_video_list);
        // Three columns; the padding arithmetic in bindVideo assumes this count.
        videoListView.setLayoutManager(new GridLayoutManager(this, 3));
        videoListView.setAdapter(videoAdapter);
        // Without an item animator, changes from notifyItemChanged and list submissions apply
        // without animation.
        videoListView.setItemAnimator(null);

        findViewById(R.id.btn_grant).setOnClickListener(new io.bidmachine.media3.ui.d_2(this, 7));

        emptyView = findViewById(R.id.v_empty_view);

        // The check runs only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) refreshPermissionState();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_GRANT_PERMISSIONS) {
            refreshPermissionState();
        }
    }

    @Override
    public final void finish() {
        // With no videos shown, the screen closes directly. Otherwise closing waits for the
        // interstitial to show or to fail to show, and both outcomes close the screen.
        if (!hasVideos) {
            finishActivity();
        } else {
            InterstitialAds.loadInterstitial(this, "I_VideoCompress", new InterstitialAds.InterstitialCallback() {
                @Override
                public final void onShowed() {
                    finishActivity();
                }

                @Override
                public final void onFailedToShow(Activity activity) {
                    finishActivity();
                }
            });
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Check existence
        List<VideoInfo> targetVideos = videoAdapter.getCurrentList().stream()
                .filter(new ExistingVideoFilter(this))
                .collect(Collectors.toList());
        // Equal counts mean no video was filtered out, so the list and the selection are left as
        // they are.
        if (targetVideos.size() == this.videoAdapter.getItemCount()) {
            return;
        }
        // Once the new list is committed, selections whose video was dropped are removed and the
        // rest keep their order. Numbering therefore stays contiguous.
        this.videoAdapter.submitList(targetVideos, () -> {
            var selections = new LinkedList<VideoInfo>();
            for (var selection : selectedVideos) {
                if (!targetVideos.contains(selection))
                    continue;
                selections.add(selection);
            }
            selectedVideos.clear();
            selectedVideos.addAll(selections);
            updateNextButton();
        });
        // Refreshes the button right away; the commit callback refreshes it again after pruning.
        updateNextButton();
    }

    /**
     * Diffs submitted lists with VideoInfo.VideoInfoDiffCallback and leaves all row drawing to
     * VideoViewHolder.bindVideo.
     */
    final class VideoAdapter extends ListAdapter<VideoInfo, VideoViewHolder> {
        VideoAdapter() {
            super(new VideoInfo.VideoInfoDiffCallback());
        }

        @Override
        public final VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(parent);
        }

        @Override
        public final void onBindViewHolder(VideoViewHolder holder, int position) {
            VideoInfo info = getItem(position);

            holder.bindVideo(info);
        }
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public static final int ZERO_VALUE = 0;

        // The screen the row belongs to, for listeners outside it (CompressClickListener).
        public final VideoCompressMainActivity mainActivity = VideoCompressMainActivity.this;
        public final ImageView thumbView;
        public final TextView durationView;
        public final TextView sizeView;
        public final TextView selectedCountView;
        public final View selectView;
        public final ImageView compressedFlagView;

        public VideoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_video_view, parent, false));

            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            durationView = itemView.findViewById(R.id.tv_duration);
            sizeView = itemView.findViewById(R.id.tv_size);
            selectedCountView = itemView.findViewById(R.id.tv_selected_count);
            selectView = itemView.findViewById(R.id.v_select);

            compressedFlagView = itemView.findViewById(R.id.iv_video_compressed_flag);
        }

        /**
         * oldPosition is the video's index in selectedVideos as read in bindVideo. Zero or more
         * means the video was selected and is now removed; a negative value means it is appended.
         * After a removal every remaining selected tile is redrawn because its number may have
         * dropped, e.g. with A, B, C selected, removing A turns B from 2 to 1 and C from 3 to 2.
         */
        public final void toggleSelection(VideoInfo info, int oldPosition) {
            if (oldPosition >= 0) {
                // deselect
                selectedVideos.remove(info);
                // update other positions
                for (VideoInfo videoInfo : selectedVideos) {
                    int selectedPosition = videoAdapter.getCurrentList().indexOf(videoInfo);
                    if (selectedPosition >= 0) {
                        videoAdapter.notifyItemChanged(selectedPosition);
                    }
                }
            } else {
                selectedVideos.add(info);
            }

            // update current
            if (getBindingAdapterPosition() >= 0) {
                videoAdapter.notifyItemChanged(getBindingAdapterPosition());
            }
            updateNextButton();
        }

        void bindVideo(VideoInfo info) {
            // Grid spacing: horizontal padding depends on the column, bottom padding separates rows
            int horizontalItemDistance = DensityUtil.dpToPx(1.0F);
            // Splits the gap across the three columns using the adapter position modulo 3. Column
            // 0 gets 0dp left and 2dp right, column 1 gets 1dp and 1dp, and column 2 gets 2dp and
            // 0dp, with 3dp below every row, all converted to pixels.
            itemView.setPadding((getBindingAdapterPosition() % 3) * horizontalItemDistance, 0,
                    (2 - getBindingAdapterPosition() % 3) * horizontalItemDistance,
                    3 * horizontalItemDistance);

            String duration = SizeFormatter.formatDuration(info.duration / 1000);
            durationView.setText(duration);

            String sizeText = DateTimeUtils.formatFileSize(1, info.size);
            sizeView.setText(sizeText);

            RequestBuilder<Drawable> thumbRequest = Glide.with(itemView.getContext()).load(info.data).centerCrop();
            thumbRequest.transition(DrawableTransitionOptions.withCrossFade(300)).into(thumbView);

            // A non-null last compression record shows the compressed badge, and the flag is also
            // passed to the select click listener.
            boolean compressed = info.lastCompressedRecord != null;
            compressedFlagView.setVisibility(compressed ? View.VISIBLE : View.GONE);

            // Index in the selection list, or negative when unselected. A selected tile shows the
            // index plus one, e.g. the first pick shows 1.
            int oldPosition = selectedVideos.indexOf(info);
            boolean selected = oldPosition >= 0;
            selectedCountView.setSelected(selected);
            selectedCountView.setText(selected ? String.valueOf(oldPosition + 1) : "");

            // The listener is rebuilt on every bind, so it carries the current selection state and
            // index for toggleSelection.
            selectView.setOnClickListener(new CompressClickListener(this, compressed, selected, info, oldPosition));
            itemView.setOnClickListener(new ActionClickListener2(info, 7));
        }
    }
}
