/*
 * Runs a batch of video compressions and then shows a result page for each video. onCreate passes
 * the video list from the intent to the presenter, which answers through showVideoList.
 * showVideoList binds the views and asks the presenter to start once connected, after which
 * startCompressing compresses the first video. Each finished video reaches onVideoCompressed
 * through a delayed task; its state is stored in progressMap, keyed by file data, and the next
 * video or the result page follows. progressMap feeds the count text, the replace and save buttons
 * and the result list, so a video without an entry appears as not compressed.
 */
package ora.lib.videocompress.ui.activity

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDialog as b_2
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.browser.suggest.ClickAction
import app.device.AndroidUtils
import app.dialog.ConfigFragment
import app.interstitial.CollectionUtils2
import app.dispatch2.ClickActionListener
import app.ui.ViewActionClickListener
import app.ui.listener.MultiActionClickListener
import app.uiutil.DateTimeUtils
import app.video.model.VideoCompressState
import browser.web.file.ora.R
import com.airbnb.lottie.LottieAnimationView
import com.applovin.impl.ad_2
import com.applovin.impl.yc_2
import com.applovin.impl.zc_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.welvelix.common.ui.view.TitleBar
import java.util.Arrays
import java.util.Locale
import ora.lib.main.ui.view.TaskCompleteAnimView
import ora.lib.videocompress.model.VideoInfo
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter
import ora.lib.videocompress.ui.view.VideoCompressProgressView
import compat.ColorResolver
import app.videocompress2.VideoCompressMainView
import app.videocompress2.VideoCompressResultView
import tasks.ErrorCallbackTask

@mvp.PresenterBinding(
    VideoCompressingPresenter::class
)
class VideoCompressingActivity : BaseActivity<VideoCompressMainView>(), VideoCompressResultView {
    /**
     * Videos in processing order; their positions choose the progress thumbnail and are passed on
     * when moving to the next video.
     */
    @JvmField val videoList = ArrayList<VideoInfo>()

    /**
     * Compression level passed to the presenter; 2 when the intent carries no level.
     */
    @JvmField var compressLevel = 0

    /**
     * Outcome per video keyed by VideoInfo.data, so a second state for the same video replaces the
     * first and does not raise the count.
     */
    @JvmField val progressMap = HashMap<String, VideoCompressState>()

    /**
     * The three thumbnail progress views; empty until showVideoList binds them.
     */
    var progressViews: List<VideoCompressProgressView> = emptyList()
    lateinit var titleBar: TitleBar
    lateinit var countProgressText: TextView
    lateinit var resultMessageText: TextView
    lateinit var okIcon: View
    lateinit var resultSummaryView: View
    lateinit var okayAnimView: TaskCompleteAnimView
    lateinit var replaceButton: View
    lateinit var saveButton: View
    /**
     * AppCompatDialog that is dismissed and cleared when the result page appears.
     */
    @JvmField var progressDialog: b_2? = null

    override fun startCompressing() {
        // Keeps the screen on while compressing; showResultPage clears the flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (videoList.isEmpty()) {
            showResultPage()
        } else {
            presenterDelegate.getPresenter().compressVideo(videoList[0], compressLevel)
        }
    }

    override fun updateProgress(videoInfo: VideoInfo?, percent: Int) {
        if (progressViews.isEmpty()) {
            return
        }
        // Videos cycle through the three progress views by list position: the fifth video (index
        // 4) uses 4 % 3 = 1, the second view. Progress that arrives before the views are bound is
        // dropped.
        val occupyIndex = videoList.indexOf(videoInfo) % progressViews.size
        progressViews[occupyIndex].setProgress(percent)
    }

    fun showResultPage() {
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val progresses: Collection<VideoCompressState> = progressMap.values
        var hasVideoCompressed = false
        // The buttons are enabled when at least one stored state is completed; failed or missing
        // entries alone leave both disabled.
        if (!CollectionUtils2.isEmpty(progresses)) {
            for (progress in progresses) {
                if (progress.completed) {
                    hasVideoCompressed = true
                    break
                }
            }
        }
        replaceButton.isEnabled = hasVideoCompressed // a video that processed successfully is required
        saveButton.isEnabled = hasVideoCompressed
        // The back callback always runs the current backPressAction, so replacing it here changes
        // what back does on the result page.
        backPressAction = com.facebook.appevents.b_2(2)

        val animationView = findViewById<LottieAnimationView>(R.id.lav_anim)
        animationView.cancelAnimation()
        AndroidUtils.setLightStatusBar(window, false)
        AndroidUtils.setStatusBarColor(window, ColorResolver.getColor(this, R.color.colorPrimary))
        val runnable = DelayedStartRunnable(this, hasVideoCompressed)
        val ivMask = findViewById<View>(R.id.iv_mask)
        // The mask fades in and grows to 20 times its size over 500 ms after a 500 ms delay;
        // ViewPropertyAnimator starts by itself, and the runnable is handed to the end listener.
        ivMask.animate()
            .alpha(1f)
            .scaleX(20f)
            .scaleY(20f)
            .setDuration(500)
            .setListener(ResultAnimatorListener(this, ivMask, runnable))
            .setStartDelay(500)
    }

    override fun onVideoItemUpdated(videoInfo: VideoInfo) {
        // runOnUiThread runs the update at once when already on the main thread and posts it there
        // from any other thread.
        runOnUiThread(zc_2(5, this, videoInfo))
    }

    override fun onVideoResult(successCount: Int, videoWrote: Boolean) {
        // The delay tops up the time since showSavingDialog to 500 ms: a dialog shown 200 ms ago
        // waits 300 ms, and one shown 800 ms ago waits 0.
        handler.postDelayed(
            ShowSaveResultToastRunnable(
                this,
                videoWrote,
                successCount
            ), Math.max(0L, 500L - (SystemClock.elapsedRealtime() - startTime))
        )
    }

    override fun onCompressStopped() {
        runOnUiThread(ad_2(this, 3))
    }

    override fun onItemStatusChanged(videoCompressState: VideoCompressState) {
        // Handled on the main thread 500 ms later; see onVideoCompressed.
        handler.postDelayed(ErrorCallbackTask(6, this, videoCompressState), 500L)
    }

    /**
     * ErrorCallbackTask 6: keeps the video's outcome (keyed by its data, as the result list reads
     * it), counts it and moves on to the next video or the result page.
     */
    fun onVideoCompressed(videoCompressState: VideoCompressState) {
        // A state without a video is ignored.
        val videoInfo = videoCompressState.videoInfo ?: return
        progressMap[videoInfo.data] = videoCompressState
        val index = videoList.indexOf(videoInfo)
        // Counts videos with a stored outcome, e.g. "2/5" after two of five.
        countProgressText.text = String.format(Locale.getDefault(), "%d/%d", progressMap.size, videoList.size)
        // Runs directly on the current thread rather than being posted.
        PlayNextVideoRunnable(this, index).run()
    }

    override fun showLoading() {}

    /**
     * Elapsed-realtime value taken when the saving dialog is shown; while it is still 0, the wait
     * in onVideoResult comes out as 0.
     */
    var startTime: Long = 0

    override fun showSavingDialog() {
        val context: Context = applicationContext
        val params = ConfigFragment.DecompressOptions()
        params.message = context.getString(R.string.video_saving)
        // The user cannot dismiss the dialog; its options travel in the "parameter" argument.
        params.cancelable = false
        params.dialogKey = "save result"
        val configFragment = ConfigFragment()
        configFragment.arguments = android.os.Bundle().apply { putParcelable("parameter", params) }
        configFragment.callback = null
        configFragment.showSafely(this, "SaveResultProgressDialogFragment")
        startTime = SystemClock.elapsedRealtime()
    }

    override fun showVideoList(originVideos: MutableList<VideoInfo>?) {
        // A null or empty list ends the activity before any view is bound.
        if (originVideos == null || originVideos.isEmpty()) {
            finish()
            return
        }
        videoList.clear()
        videoList.addAll(originVideos)
        titleBar = findViewById(R.id.title_bar)
        val titleBarConfigure = titleBar.configure
        titleBarConfigure.k(R.drawable.th_ic_vector_arrow_back, com.google.android.material.datepicker.r_2(this, 8))
        titleBarConfigure.b()
        // Fixed order of the three thumbnail views that updateProgress indexes into.
        progressViews = Arrays.asList<VideoCompressProgressView>(
            findViewById(R.id.v_thumb_1),
            findViewById(R.id.v_thumb_2),
            findViewById(R.id.v_thumb_3)
        )
        val stopView = findViewById<TextView>(R.id.tv_stop_compress)
        // ORs in the underline bit, so the other paint flags are kept.
        stopView.paint.flags = stopView.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        stopView.setOnClickListener(ViewActionClickListener(this, 8))
        resultMessageText = findViewById(R.id.tv_result_message)
        okIcon = findViewById(R.id.iv_ok)
        resultSummaryView = findViewById(R.id.v_result_summary)
        countProgressText = findViewById(R.id.tv_count_progress)
        countProgressText.text = String.format(
            Locale.getDefault(),
            "%d/%d",
            0,
            videoList.size
        )
        okayAnimView = findViewById(R.id.okay_anim_view)
        replaceButton = findViewById(R.id.btn_replace)
        replaceButton.setOnClickListener(ClickActionListener(this, 5))
        saveButton = findViewById(R.id.v_save)
        saveButton.setOnClickListener(MultiActionClickListener(this, 4))

        val compressResultRecycler =
            findViewById<RecyclerView>(R.id.rv_compress_results)
        compressResultRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Set up adapter to display the results
        compressResultRecycler.adapter = resultAdapter
        // Called last, after every view and the adapter are ready, because the progress and count
        // callbacks that follow write to them.
        presenterDelegate.getPresenter().startCompressWhenConnected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_compressing)

        // Always enabled; it delegates to whatever backPressAction holds at the moment of the
        // press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressAction.run()
            }
        })
        compressLevel = intent.getIntExtra("vca:compress_level", 2)
        val videoList = intent.getSerializableExtra("vca:video_list") as ArrayList<VideoInfo>?
        if (videoList == null || videoList.isEmpty()) {
            finish()
            return
        }
        // This local list shadows the field; the field is filled only when the presenter calls
        // showVideoList.
        presenterDelegate.getPresenter().queryVideoInfos(videoList)
    }

    /**
     * Replaced by showResultPage and read on each back press.
     */
    @JvmField var backPressAction: Runnable = yc_2(this, 8)
    /**
     * Bound to the main looper, so the delayed result and status tasks run on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val resultAdapter: ResultAdapter = ResultAdapter()

    /**
     * Lists each video with its outcome, looked up in progressMap when the row is bound.
     */
    inner class ResultAdapter :
        ListAdapter<VideoInfo, VideoItemViewHolder>(VideoInfo.VideoInfoDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
            return VideoItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: VideoItemViewHolder, position: Int) {
            val videoInfo = getItem(position)
            val videoCompressState = progressMap[videoInfo.data]
            val success: Boolean = videoCompressState != null && videoCompressState.completed
            // Both groups are set on every bind, so a recycled row never keeps the other outcome
            // visible.
            holder.contentGroup.setVisibility(if (success) View.VISIBLE else View.GONE)
            holder.exceptionGroup.setVisibility(if (success) View.GONE else View.VISIBLE)
            if (success) {
                // Percent saved, truncated by integer division in Long: 200 MB compressed to 67 MB
                // gives 6700 / 200 = 33, shown as "-67%".
                holder.compressRatioText.setText(
                    String.format(
                        Locale.getDefault(),
                        "-%d%%",
                        100L - videoCompressState!!.endSize * 100L / videoInfo.size
                    )
                )
                holder.originalSizeText.setText(DateTimeUtils.formatFileSize(1, videoInfo.size))
                val width: Int
                val height: Int
                // A rotation of 90 or 270 swaps the dimensions, so a 1920x1080 video at 90 shows
                // "1080*1920".
                if (videoInfo.orientation % 180 == 90) {
                    width = videoInfo.height
                    height = videoInfo.width
                } else {
                    width = videoInfo.width
                    height = videoInfo.height
                }
                holder.originalResolutionText.setText(String.format(Locale.getDefault(), "%d*%d", width, height))
                holder.compressSizeText
                    .setText(DateTimeUtils.formatFileSize(1, videoCompressState.endSize))
                holder.compressResolutionText
                    .setText(String.format(Locale.getDefault(), "%d*%d", videoCompressState.endWidth, videoCompressState.endHeight))
            } else {
                // No state means the video was never compressed
                val cancelled: Boolean = videoCompressState == null
                // With no state the row shows the note icon, orange text and the cancelled
                // message; a state that did not complete shows the warning icon, red text and its
                // own error message.
                holder.warnIcon.setImageResource(if (cancelled) R.drawable.ic_vector_compress_note else R.drawable.ic_vector_compress_warn)
                val failureColor: Int = ColorResolver.getColor(holder.itemView.context, if (cancelled) R.color.orange_sub else R.color.red_main)
                holder.exceptionDescText.setTextColor(failureColor)
                val textColor: Int = ColorResolver.getColor(holder.itemView.context, if (cancelled) R.color.orange_sub else R.color.red_main)
                holder.exceptionResultText.setTextColor(textColor)
                holder.exceptionResultText.setText(if (cancelled) R.string.not_compressed else R.string.failed)
                holder.exceptionDescText.setText(if (cancelled) resources.getString(R.string.compress_cancelled) else videoCompressState!!.errorMessage)
            }
            // The thumbnail is loaded from the video's data path and centre-cropped into the row.
            val glide: RequestBuilder<Drawable> = Glide
                .with(holder.itemView.context)
                .load(videoInfo.data)
                .centerCrop()

            glide.into(holder.thumbView)
            // The click action receives the state, which is null for a video that was not
            // compressed.
            holder.thumbView.setOnClickListener(
                ClickAction(
                    videoCompressState,
                    videoInfo,
                    1
                )
            )
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Inflates the result row with attachToRoot set to false, because RecyclerView attaches the
     * view itself.
     */
    inner class VideoItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            android.view.LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_video_compress_result, parent, false
            )
        ) {
        val thumbView: ImageView =
            itemView.findViewById(R.id.iv_video_thumb)
        val compressRatioText: TextView =
            itemView.findViewById(R.id.tv_compress_ratio)
        val originalSizeText: TextView =
            itemView.findViewById(R.id.tv_original_size)
        val originalResolutionText: TextView =
            itemView.findViewById(R.id.tv_original_resolution)
        val compressSizeText: TextView =
            itemView.findViewById(R.id.tv_compress_size)
        val compressResolutionText: TextView =
            itemView.findViewById(R.id.tv_compress_resolution)
        val exceptionResultText: TextView =
            itemView.findViewById(R.id.tv_exception_result)
        val exceptionDescText: TextView =
            itemView.findViewById(R.id.tv_exception_desc)
        val warnIcon: ImageView = itemView.findViewById(R.id.iv_warn)
        val contentGroup: Group =
            itemView.findViewById(R.id.content_group)
        val exceptionGroup: Group =
            itemView.findViewById(R.id.exception_group)

    }
}
