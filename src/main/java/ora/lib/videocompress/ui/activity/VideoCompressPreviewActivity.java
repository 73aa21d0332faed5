/*
 * Previews the videos chosen for compression, one large at a time, with a quality slider and an
 * estimate of the output size. onCreate reads the list from the vlpa:video_list extra and passes
 * it to CompressPreviewPresenter. showData receives the queried list, stores it in videoList,
 * starts one LoadVideoInfoTask per video on a cached thread pool, and finds and wires every view,
 * so showVideo and updateSizeInfo rely on showData having run first. The chosen level lives in
 * compressLevel, which updateSizeInfo reads. A successful result from the REQUEST_RESULT_VIEW
 * screen is passed back to this screen's caller, and this screen then closes.
 */
package ora.lib.videocompress.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;

import browser.web.file.ora.R;

import click.ThumbClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.TitleBar;

import app.uiutil.DateTimeUtils;
import app.videocompress2.VideoCompressView;
import app.videocompress2.VideoListView;
import app.ui.listener.PreviewPlayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.core3.Logger2;
import mvp.PresenterBinding;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.presenter.CompressPreviewPresenter;
import ora.lib.videocompress.ui.view.CenterSelectLayoutManager;

@PresenterBinding(CompressPreviewPresenter.class)
public class VideoCompressPreviewActivity extends BaseActivity<VideoListView> implements
        VideoCompressView, AnalyticsScreen {

    public static final Logger2 LOG = new Logger2("CompressPreviewActivity");
    private static final int REQUEST_RESULT_VIEW = 274;
    public final ArrayList<VideoInfo> videoList = new ArrayList<>();
    public TitleBar titleBar;
    public ImageView videoThumbView;
    public TextView videoInfoText;
    public TextView afterInfoText;
    public RecyclerView videoListView;
    public CenterSelectLayoutManager layoutManager;
    /**
     * Read by updateSizeInfo, which accepts only 1, 2 and 3.
     */
    public int compressLevel = 2;

    public final ThumbAdapter thumbAdapter = new ThumbAdapter();

    /**
     * Does nothing once the activity is destroyed, because Glide refuses to start a load for a
     * destroyed activity. This method can run from deferred callbacks such as the list-commit
     * callback in onStart.
     */
    public final void showVideo(int position) {
        if (isDestroyed()) {
            return;
        }

        final VideoInfo info = videoList.get(position);
        RequestBuilder<Drawable> thumbRequest = Glide.with(this).load(info.data);
        thumbRequest.transition(DrawableTransitionOptions.withCrossFade(300)).into(videoThumbView);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoThumbView.getLayoutParams();
        // Rotations of 90 and 270 both give 90 here. A 1920x1080 clip stored with rotation 270 is
        // therefore shown as 1080x1920 with ratio 1080:1920.
        final int orientation = info.orientation % 180;
        final int width = orientation == 90 ? info.height : info.width;
        final int height = orientation == 90 ? info.width : info.height;
        params.dimensionRatio = width + ":" + height;
        videoThumbView.setLayoutParams(params);
        videoThumbView.setOnClickListener(new PreviewPlayListener(this, info, 1));
        videoInfoText.setText(String.format(Locale.getDefault(), "%s %d x %d",
                DateTimeUtils.formatFileSize(1, info.size), width, height));
        updateSizeInfo(info);

        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleText(getResources().getString(R.string.video_preview_title,
                position + 1, videoList.size()));
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, (view) -> onBackPressed());
        titleBarConfigure.apply();
    }

    /**
     * Works on the display-oriented size. Level 3 halves both sides when both halves stay at least
     * 360, e.g. 1920x1080 becomes 960x540, while 1280x600 stays as is because 300 is below 360.
     * Levels 1, 2 and 3 pass factors 2.0, 1.0 and 0.5 to g_2.a. The result is divided by 1024
     * before it is multiplied by the duration and divided by 8, so integer truncation happens
     * first.
     */
    public final void updateSizeInfo(VideoInfo info) {
        int orientation = info.orientation % 180;
        int width = orientation == 90 ? info.height : info.width;
        int height = orientation == 90 ? info.width : info.height;

        int level = compressLevel;
        boolean shouldHalve = level == 3 && width / 2 >= 360 && height / 2 >= 360;
        if (shouldHalve) {
            width /= 2;
            height /= 2;
        }
        long duration = info.duration;
        long estimated;
        if (level == 1) estimated = com.bumptech.glide.manager.g_2.a(2.0F, width, height) / 1024 * duration / 8;
        else if (level == 2) estimated = com.bumptech.glide.manager.g_2.a(1.0F, width, height) / 1024 * duration / 8;
        else if (level == 3) {
            // The estimate halves the already shown size once more when it stays large enough
            boolean shouldHalve2 = width / 2 >= 360 && height / 2 >= 360;
            // In the 960x540 case the halves would be 480x270, and 270 is below 360, so the
            // estimate uses 960x540. For a 1440x1440 clip, the shown size is 720x720 and the
            // estimate uses 360x360.
            estimated = com.bumptech.glide.manager.g_2.a(0.5F, shouldHalve2 ? width / 2 : width,
                    shouldHalve2 ? height / 2 : height) / 1024 * duration / 8;
        } else {
            // Any level outside 1 to 3 throws, so compressLevel must only ever hold one of the
            // QUALITIES values.
            throw new IllegalArgumentException("Invalid CompressLevel:" + level);
        }

        String afterInfo = String.format(Locale.getDefault(), "%s %d x %d",
                DateTimeUtils.formatFileSize(1, estimated), width, height);
        afterInfoText.setText(afterInfo);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoading() {
        LOG.debug("showLoading");
    }

    @Override
    public final void showData(List<VideoInfo> data) {
        LOG.debug("==> showData, list.size: " + data.size());

        if (data.isEmpty()) finish();
        videoList.clear();
        videoList.addAll(data);

        ExecutorService executorService = Executors.newCachedThreadPool();
        // One counter, starting at the list size, is shared by every task together with the
        // executor.
        AtomicInteger countDown = new AtomicInteger(videoList.size());
        videoList.forEach(info -> executorService.submit(new LoadVideoInfoTask(this, info, countDown, executorService)));

        // Initialize quality selector
        int[] QUALITIES = new int[]{1, 2, 3};

        View centerPointView = findViewById(R.id.v_center_point);

        final var compressQualitySeekBar = (SeekBar) findViewById(R.id.sb_compress_quality);
        // Three qualities give a slider range of 0 to 2. Progress 1 maps to QUALITIES[1], which is
        // level 2 and matches the compressLevel default.
        compressQualitySeekBar.setMax(QUALITIES.length - 1);
        compressQualitySeekBar.setProgress(1);
        compressQualitySeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this, QUALITIES, centerPointView));

        titleBar = findViewById(R.id.title_bar);
        videoThumbView = findViewById(R.id.iv_video_thumb);
        videoInfoText = findViewById(R.id.tv_video_info);
        afterInfoText = findViewById(R.id.tv_after_info);

        findViewById(R.id.btn_compress).setOnClickListener(new n0_2(this, 9));

        // Initialize video list
        videoListView = findViewById(R.id.rv_video_list);
        layoutManager = new CenterSelectLayoutManager();
        videoListView.setLayoutManager(layoutManager);
        videoListView.addOnScrollListener(new PreviewScrollListener(this));
        videoListView.setAdapter(thumbAdapter);
        // Snaps the strip so that one thumbnail comes to rest after a fling or drag.
        new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(videoListView);

        // The adapter gets its own copy, so later clear and addAll calls on videoList do not alter
        // the list the adapter holds.
        thumbAdapter.submitList(new ArrayList<>(videoList));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the next screen is forwarded to this screen's caller before
        // closing.
        if (requestCode == REQUEST_RESULT_VIEW && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize activity layout
        setContentView(R.layout.activity_video_compress_preview);
        // The extra is cast without a check. A missing or empty list closes the screen before the
        // presenter is asked for anything.
        ArrayList<VideoInfo> videoInfoList = (ArrayList<VideoInfo>) getIntent().getSerializableExtra("vlpa:video_list");

        if (videoInfoList == null || videoInfoList.isEmpty()) {
            finish();
            return;
        }
        presenterDelegate.getPresenter().queryVideoInfos(videoInfoList);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Check existence
        List<VideoInfo> targetVideos = videoList.stream()
                .filter(new VideoFileExistsPredicate())
                .collect(Collectors.toList());

        // On the first start videoList is still empty, so the counts match and nothing happens
        // until showData has filled the list. When some files are gone, the list is replaced and
        // the first remaining video is shown after the commit; when all are gone, the screen
        // closes.
        if (targetVideos.size() != videoList.size()) {
            if (targetVideos.isEmpty()) {
                finish();
                return;
            } else {
                videoList.clear();
                videoList.addAll(targetVideos);
                thumbAdapter.submitList(targetVideos, () -> showVideo(0));
            }
        }
    }

    /**
     * Diffs with VideoInfo.VideoInfoDiffCallback. Each row loads a center-cropped thumbnail from
     * the video's data path, and each click goes to a ThumbClickListener that holds the view
     * holder.
     */
    final class ThumbAdapter extends ListAdapter<VideoInfo, ThumbViewHolder> {

        ThumbAdapter() {
            super(new VideoInfo.VideoInfoDiffCallback());
        }

        @Override
        public final ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_video_thumb, parent, false);
            return new ThumbViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(ThumbViewHolder holder, int position) {
            VideoInfo info = getItem(position);

            RequestBuilder<Drawable> thumbRequest = Glide.with(holder.itemView.getContext()).load(info.data).centerCrop();
            thumbRequest.into(holder.thumbView);

            holder.itemView.setOnClickListener(new ThumbClickListener(holder, 8));
        }
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public static final int ZERO_VALUE = 0;
        public final ImageView thumbView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
        }
    }
}
