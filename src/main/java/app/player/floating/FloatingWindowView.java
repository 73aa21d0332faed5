/*
 * Runs a video player inside a system overlay window that floats above other apps, and lets the
 * user drag it, resize it, close it or reopen the full player activity. bindParams and
 * loadPlayRequest turn a Bundle of RemoteMediaData into a ListPlayList, and startPlayback builds a
 * FloatingPlayerPresenter that is wired to a VideoViewPlayer, the floating controls and a
 * PlayQueue taken from DataCacheManager. The inner FloatingPlayerListener receives control events
 * and turns them into changes to the shared layoutParams, which it pushes to the WindowManager.
 * Window size comes from calculateDimen and enforceMinSize, and position is kept on screen by the
 * clamp methods. showWindow must run before any callback that moves or resizes the window, because
 * those callbacks dereference layoutParams.
 */
package app.player.floating;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;


import browser.web.file.ora.R;

import config.AdConfigProvider;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.core3.Logger2;

import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.DensityUtil;

import app.player.ProgressStore;
import app.player.PlayQueue;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.RemoteMediaData;
import app.player.RepeatMode;
import app.player.SourceType;
import app.player.VideoViewPlayer;
import app.player.ListPlayList;
import app.player.MediaUriProvider;

import app.player.model.ButtonSize;
import playback.PlayRequest;

import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * View shown in a system overlay window that hosts the floating video player.
 */
public class FloatingWindowView extends FrameLayout {

    public static final Logger2 LOGGER = new Logger2("FloatingWindowView");

    /**
     * Holds the Application passed to the constructor, so starting an activity from it requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public final Context context;

    /**
     * Passed to VideoViewPlayer when the player is first built, and set from the config's
     * hideOnStart.
     */
    public boolean showControls = false;

    public final View rootView;
    public final WindowManager windowManager;

    /**
     * Cycled by getDisplayMode and read by calculateDimen and enforceMinSize to choose the
     * window's target size.
     */
    public ButtonSize sizeMode;
    public int screenHeight;
    public int screenWidth;
    /**
     * Video size in pixels. A value of 0 means the size is not yet known, and calculateDimen then
     * falls back to a fixed 16:9 window.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Window size in pixels as last computed by calculateDimen, and possibly enlarged by
     * enforceMinSize.
     */
    public int windowWidth;
    public int windowHeight;
    public FloatingPlayerPresenter player;
    public MediaUriProvider adapter;
    /**
     * Taken from DataCacheManager under "playing_index_manager" and stored back there by
     * openFullPlayer, so the full player continues with the same queue.
     */
    public PlayQueue indexManager;
    /**
     * Null until showWindow runs.
     */
    public WindowManager.LayoutParams layoutParams;
    public ViewConfig windowParams;
    public Bundle extras;
    /**
     * True until the first known video size places the window at its default corner. After that,
     * later resizes keep the position the user dragged it to.
     */
    public boolean needsInitialPosition = true;

    public FloatingWindowView(Application context) {
        super(context);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.th_floating_window_layout, this);

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        sizeMode = ButtonSize.Medium;
        // The screen size is captured once here and refreshed only in onConfigurationChanged.
        Point size = AndroidUtils.getScreenSize(this.context);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Returns 0 when there is no player and -1 when the current index is negative or outside the
     * data provider's range. Otherwise it returns the provider's id for that index.
     */
    private long getCurrentId() {
        if (player == null) {
            return 0;
        }

        final int index = player.getCurrentIndex();
        long id = -1;
        if (index < 0) {
            return id;
        }

        MediaUriProvider currentAdapter = player.dataProvider;
        // index <= getCount() - 1 keeps getIdAt within bounds. For example, with 3 items, index 3
        // leaves id at -1.
        if (currentAdapter != null && currentAdapter.getCount() > 0 && index <= currentAdapter.getCount() - 1) {
            id = currentAdapter.getIdAt(index);
        }
        return id;
    }

    /**
     * Builds params for an overlay window in the bottom-left corner. It is sized by
     * calculateDimen, placed 30dp from the left edge, and its bottom edge sits 30dp above the
     * screen bottom.
     */
    private WindowManager.LayoutParams getFloatLayoutParams() {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O onward, apps must use TYPE_APPLICATION_OVERLAY for overlay windows. Older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the window reach the
        // app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.dimAmount = 0.0F;
        params.format = PixelFormat.TRANSLUCENT;
        calculateDimen();
        params.width = windowWidth;
        params.height = windowHeight;
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = DensityUtil.dpToPx(30.0F);
        // y is the top edge, so subtracting the window height and the margin keeps the whole
        // window above the bottom edge.
        params.y = AndroidUtils.getScreenSize(this.context).y - params.height - DensityUtil.dpToPx(30.0F);
        return params;
    }

    /**
     * Landscape video gets a fixed width and its height from the aspect ratio. Portrait video gets
     * a fixed height and its width from the ratio. Square video gets equal sides. Each dimension
     * is capped by the screen. For example, 1920x1080 at density 3 in Medium gives width min(1080,
     * 900) = 900 and height 900 / 1.777 = 506.
     */
    public void calculateDimen() {
        LOGGER.debug("mScreenWidth in calculateDimen: " + screenWidth);

        if (videoWidth == 0 || videoHeight == 0) {
            // 300 x 168.75 dp is a 16:9 window, used until the real video size arrives.
            windowWidth = DensityUtil.dpToPx(300.0F);
            windowHeight = DensityUtil.dpToPx(168.75F);
        } else {
            // The division happens in float, so a size such as 1080x1920 gives 0.5625 instead of
            // integer 0.
            float videoRatio = (float) this.videoWidth * 1.0F / (float) this.videoHeight;
            ButtonSize medium = ButtonSize.Medium;
            ButtonSize large = ButtonSize.Large;
            if (videoRatio > 1.0F) {
                if (sizeMode == large) {
                    windowWidth = Math.min(screenWidth, DensityUtil.dpToPx(400.0F));
                } else if (sizeMode == medium) {
                    windowWidth = Math.min(screenWidth, DensityUtil.dpToPx(300.0F));
                } else {
                    windowWidth = Math.min(screenWidth, DensityUtil.dpToPx(200.0F));
                }
                windowHeight = (int) ((float) windowWidth / videoRatio);
            } else if (videoRatio < 1.0F) {
                if (sizeMode == large) {
                    windowHeight = Math.min(screenHeight, DensityUtil.dpToPx(350.0F));
                } else if (sizeMode == medium) {
                    windowHeight = Math.min(screenHeight, DensityUtil.dpToPx(300.0F));
                } else {
                    windowHeight = Math.min(screenHeight, DensityUtil.dpToPx(250.0F));
                }
                // Portrait example: 1080x1920 in Medium at density 3 gives height 900 and width
                // 900 * 0.5625 = 506, which enforceMinSize may widen further.
                windowWidth = (int) ((float) windowHeight * videoRatio);
            } else {
                int dimen;
                if (sizeMode == large) {
                    dimen = Math.min(screenHeight, DensityUtil.dpToPx(300.0F));
                } else if (sizeMode == medium) {
                    dimen = Math.min(screenHeight, DensityUtil.dpToPx(250.0F));
                } else {
                    dimen = Math.min(screenHeight, DensityUtil.dpToPx(200.0F));
                }
                windowHeight = windowWidth = dimen;
            }
        }
    }

    /**
     * Keeps the window's top-left corner where the whole window fits on screen. For example, with
     * screenWidth 1080 and windowWidth 900, x = 500 becomes 180. If the window is wider than the
     * screen, the second check leaves x negative.
     */
    public void clampPosition() {
        if (layoutParams.x < 0) {
            layoutParams.x = 0;
        }
        if (layoutParams.x > screenWidth - windowWidth) {
            layoutParams.x = screenWidth - windowWidth;
        }
        if (layoutParams.y < 0) {
            layoutParams.y = 0;
        }
        if (layoutParams.y > screenHeight - windowHeight) {
            layoutParams.y = screenHeight - windowHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final Point size = AndroidUtils.getScreenSize(this.context);
        screenWidth = size.x;
        screenHeight = size.y;

        this.clampPosition();
        this.windowManager.updateViewLayout(this, this.layoutParams);
    }

    /**
     * Also records itself in FloatingWindowHolder, so other code can reach the currently shown
     * window.
     */
    public void showWindow() {
        layoutParams = getFloatLayoutParams();
        windowManager.addView(this, layoutParams);
        AnalyticsTracker.getInstance().trackEvent("float_window_play_success", null);
        FloatingWindowHolder.floatingView = this;
    }

    /**
     * Removes the view from the window manager and releases the player.
     */
    public void removeWindow() {
        // Removing a view that is not attached makes WindowManager throw, so the check allows
        // removeWindow to be called more than once.
        if (windowManager != null && this.isAttachedToWindow()) {
            windowManager.removeView(this);
            FloatingWindowHolder.floatingView = null;
        }
        if (player != null) {
            // The player is released and nulled, so afterwards getCurrentVideoIndex returns -1 and
            // loadPlayRequest starts a new player.
            player.destroy2();
            player = null;
        }
    }

    /**
     * Opens the full player activity at the current item and closes the floating window.
     */
    public void openFullPlayer() {
        if (player == null) return;

        // Stores the queue under the key that startPlayback reads, so the activity can pick it up.
        DataCacheManager.getInstance().put(this.indexManager, "playing_index_manager");

        final Intent appIntent = new Intent(this.context, this.windowParams.targetActivity);
        LOGGER.debug("Activity is: " + this.windowParams.targetActivity);

        // The caller's extras are copied first, so the floating-window keys written below override
        // any keys with the same name.
        final Bundle args = windowParams.extras;
        if (args != null) {
            appIntent.putExtras(args);
        }
        appIntent.putExtra("from_floating_window", true);
        appIntent.putExtra("current_index", player.getCurrentIndex());
        // The index and id are read before removeWindow, because removeWindow destroys and nulls
        // the player.
        appIntent.putExtra("current_id", getCurrentId());
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(appIntent);
        removeWindow();

        final SharedPreferences preferences = this.context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean("is_showing_floating_window", false);
            editor.apply();
        }
    }

    /**
     * Accepts either a list under "url_data_list" or a single item under "url_data". If neither is
     * present, it closes the window and returns false.
     */
    public boolean loadPlayRequest(PlayRequest request) {
        final Bundle bundle = request.extras;
        if (bundle == null) {
            removeWindow();
            LOGGER.debug("No intentExtrasBundle set");
            return false;
        }

        ArrayList<RemoteMediaData> urlList = bundle.getParcelableArrayList("url_data_list");
        if (urlList == null || urlList.isEmpty()) {
            RemoteMediaData urlData = bundle.getParcelable("url_data");
            if (urlData != null) {
                urlList = new ArrayList<>(Collections.singletonList(urlData));
            }
        }

        if (urlList == null || urlList.isEmpty()) {
            removeWindow();
            LOGGER.debug("No ARGUMENT_KEY_URI_DATA_LIST or ARGUMENT_KEY_URI_DATA set");
            return false;
        }

        int startIndex = request.startIndex;
        // A negative start index is treated as the first item.
        if (startIndex < 0) startIndex = 0;

        // When a player already exists, its ListPlayList has its items replaced and playback
        // restarts at startIndex, without rebuilding the player. This assumes the adapter is a
        // ListPlayList.
        if (this.getAdapter() != null && this.player != null) {
            ListPlayList playList = (ListPlayList) this.getAdapter();
            playList.items = urlList;
            if (player != null) {
                player.playAt(startIndex);
            }
            return true;
        }

        return startPlayback(new ListPlayList(urlList), this.extras, startIndex, request.finishIfEmpty);
    }

    /**
     * Copies the config into the view: positionX and positionY become the video size, and width
     * becomes the start index. The empty-list case is set to close the window.
     */
    public boolean bindParams(ViewConfig params) {
        this.windowParams = params;
        this.videoWidth = params.positionX;
        this.videoHeight = params.positionY;
        this.showControls = params.hideOnStart;

        final PlayRequest request = new PlayRequest();
        request.extras = params.extras;
        request.startIndex = params.width;
        request.finishIfEmpty = true;
        return loadPlayRequest(request);
    }

    /**
     * Returns false and closes the window for a negative start index. Returns false for an empty
     * provider, closing only if finishIfEmpty. Otherwise it builds or updates the player and
     * starts playback at startIndex.
     */
    public boolean startPlayback(MediaUriProvider mediaProvider, Bundle extras, int startIndex, boolean finishIfEmpty) {
        adapter = mediaProvider;
        this.extras = extras;
        if (startIndex < 0) {
            removeWindow();
            return false;
        }

        int count = mediaProvider.getCount();
        if (count > 0) {
            // An existing queue is moved to the new position and resized before the player reads
            // it.
            if (indexManager != null) {
                indexManager.index = startIndex;
                indexManager.setSize(count);
            }
            if (player == null) {
                FloatingVideoWidgetController controls = new FloatingVideoWidgetController(this.context, this);
                RepeatMode repeatMode = AdConfigProvider.getRepeatMode(this.context);

                // The queue has to be stored in DataCacheManager beforehand. If it is missing, the
                // window closes and player stays null, so the playAt and applyFullscreen calls
                // below are skipped.
                indexManager = (PlayQueue) DataCacheManager.getInstance().get("playing_index_manager");
                if (indexManager == null) {
                    LOGGER.error("Cannot get playing index manager", null);
                    removeWindow();
                } else {
                    player = new FloatingPlayerPresenter(this.context);
                    RelativeLayout videoArea = findViewById(R.id.fw_rl_video_view);
                    FloatingPlayerPresenter presenter = player;
                    VideoViewPlayer videoView = new VideoViewPlayer(this.context, videoArea, this.showControls);
                    PlayQueue queue = indexManager;
                    // The presenter is wired to the video view, controls and queue before any
                    // playback call, because playAt and refreshButtons rely on them.
                    presenter.videoViewPlayer = videoView;
                    presenter.remotePresenter = null;
                    // The window is bound before the volume icon reads it.
                    videoView.progressListener = presenter.playbackListener;
                    presenter.controlsView = controls;
                    controls.floatingWindow = presenter.listener;
                    controls.updateVolumeIcon();

                    // Lets the floating controls follow system volume changes
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    BroadcastReceiver volumeReceiver = controls.volumeReceiver;
                    // The receiver is registered on the controls' context and is not unregistered
                    // in this class.
                    controls.context.registerReceiver(volumeReceiver, filter);
                    presenter.playQueue = queue;

                    player.managerCallback = new FloatingPlayerListener(this.context, player);
                    // The stored repeat mode is applied to both the presenter and its queue.
                    // refreshOrder(false) then rebuilds the play order for that mode.
                    player.repeatMode = repeatMode;
                    PlayQueue playQueue = player.playQueue;
                    playQueue.repeatMode = repeatMode;
                    playQueue.refreshOrder(false);
                    player.setPlaylist(adapter);
                    player.refreshButtons(startIndex, adapter.getCount());
                }
            } else {
                player.setPlaylist(mediaProvider);
                player.refreshButtons(startIndex, count);
            }

            if (player != null) {
                player.playAt(startIndex);
            }
            if (player != null) {
                // Called after playAt, with true for the floating player.
                player.applyFullscreen(true);
            }
            return true;
        } else {
            if (finishIfEmpty) {
                removeWindow();
            }
            return false;
        }
    }

    public MediaUriProvider getAdapter() {
        return adapter;
    }

    /**
     * Returns -1 when there is no player, for example after removeWindow.
     */
    public int getCurrentVideoIndex() {
        return player == null ? -1 : player.getCurrentIndex();
    }

    /**
     * Handles control events coming from the floating player.
     */
    public final class FloatingPlayerListener extends ProgressStore implements FloatingControls {

        /**
         * Most callbacks first check getContext(), so a view that is no longer usable ignores the
         * event.
         */
        public FloatingPlayerListener(Context context, FloatingPlayerPresenter player) {
            super(context, player);
        }

        @Override
        public void dismiss() {
            if (FloatingWindowView.this.getContext() == null) return;
            removeWindow();
        }

        /**
         * The drag deltas are added to the window position after truncation to int. The result is
         * clamped so the window cannot be dragged off screen.
         */
        @Override
        public void moveTo(float distanceX, float distanceY) {
            if (FloatingWindowView.this.getContext() == null) return;
            LOGGER.debug("onActionMove, distanceX:" + distanceX + ", distanceY:" + distanceY);
            layoutParams.x += (int) distanceX;
            layoutParams.y += (int) distanceY;
            clampPosition();
            windowManager.updateViewLayout(FloatingWindowView.this, layoutParams);
        }

        @Override
        public void finish() {
        }

        // Controls shown and video loaded: the floating controls handle both themselves.
        @Override
        public void onPrepared() {
        }

        @Override
        public void setLooping(boolean showController) {
        }

        // Kept for the next player, as the full-screen player does.
        @Override
        public void setPlayMode(RepeatMode mode) {
            // Stores mode.value under "video_play_repeat_mode", so the next player starts with the
            // same mode.
            AdConfigProvider.prefs.putInt(context, mode.value, "video_play_repeat_mode");
        }

        @Override
        public boolean isPlaying() {
            return FloatingWindowView.this.getContext() == null;
        }

        /**
         * For local sources, playback is paused unless it is already in the Pause state. Other
         * source types are left alone.
         */
        @Override
        public void setIndex(int index) {
            FloatingPlayerPresenter current = FloatingWindowView.this.player;
            if (current != null && current.playMode == SourceType.Local) {
                PlayerController controller = current;
                PlayState currentState = controller.playState;
                if (currentState != PlayState.Pause) {
                    controller.pauseAndNotify(false, true);
                }
            }
        }

        /**
         * Zero sizes are ignored so that calculateDimen never sees a zero ratio. The first valid
         * size also places the window at its default bottom-left position.
         */
        @Override
        public void setVideoSize(int width, int height) {
            if (width == 0 || height == 0) return;
            if (FloatingWindowView.this.getContext() == null) return;

            videoWidth = width;
            videoHeight = height;
            LOGGER.debug("onVideoStartPlaying: mVideoWidth is: " + DensityUtil.pxToDp(videoWidth));
            LOGGER.debug("onVideoStartPlaying: mVideoHeight is: " + DensityUtil.pxToDp(videoHeight));

            calculateDimen();
            enforceMinSize(FloatingWindowView.this);
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;

            // Runs only once. Later size changes keep the user's position and only clamp it.
            if (needsInitialPosition) {
                layoutParams.x = DensityUtil.dpToPx(30.0F);
                layoutParams.y = AndroidUtils.getScreenSize(FloatingWindowView.this.context).y - layoutParams.height - DensityUtil.dpToPx(30.0F);
                needsInitialPosition = false;
            }
            clampToScreen(FloatingWindowView.this);
            windowManager.updateViewLayout(FloatingWindowView.this, layoutParams);
        }

        @Override
        public void onSizeChanged(int width, int height) {
        }

        @Override
        public void onRestore() {
            if (FloatingWindowView.this.getContext() == null) return;
            openFullPlayer();
        }

        @Override
        public void start2() {

        }

        @Override
        public void onStop() {
        }

        @Override
        public void onProgressChanged(long progress) {
        }

        /**
         * Each call moves to the next size in the order Medium, Large, Small, Medium. It logs the
         * new size, resizes and re-clamps the window, and returns the new mode. If there is no
         * context, the mode is returned unchanged.
         */
        @Override
        public ButtonSize getDisplayMode() {
            if (FloatingWindowView.this.getContext() == null) return sizeMode;

            String sizeLabel;
            if (sizeMode == ButtonSize.Medium) {
                sizeMode = ButtonSize.Large;
                sizeLabel = "large";
            } else if (sizeMode == ButtonSize.Large) {
                sizeMode = ButtonSize.Small;
                sizeLabel = "small";
            } else {
                sizeMode = ButtonSize.Medium;
                sizeLabel = "medium";
            }
            AnalyticsTracker.getInstance().trackEvent("click_enlarge_button_in_float", EventParams.of("result", sizeLabel));

            calculateDimen();
            enforceMinSize(FloatingWindowView.this);
            layoutParams.width = windowWidth;
            layoutParams.height = windowHeight;
            clampToScreen(FloatingWindowView.this);
            windowManager.updateViewLayout(FloatingWindowView.this, layoutParams);
            return sizeMode;
        }

        @Override
        public void setVolumeLevel(int level) {
        }

        @Override
        public void onError(int what, int extra) {
        }
    }

    /**
     * Applies only to portrait video, and gives Small, Medium and Large minimum widths of 150, 180
     * and 210 dp. The height is scaled to keep the video's ratio. For example, Medium at density 3
     * with 1080x1920 raises width 506 to 540 and height to 540 * 1920 / 1080 = 960.
     */
    public static void enforceMinSize(FloatingWindowView view) {
        if (view.videoWidth == 0 || view.videoHeight == 0) return;
        if (view.sizeMode == ButtonSize.Small && view.windowWidth < DensityUtil.dpToPx(150.0F) && view.videoWidth < view.videoHeight) {
            view.windowWidth = DensityUtil.dpToPx(150.0F);
            view.windowHeight = (int) ((float) view.windowWidth * ((float) view.videoHeight / (float) view.videoWidth));
        }
        if (view.sizeMode == ButtonSize.Medium && view.windowWidth < DensityUtil.dpToPx(180.0F) && view.videoWidth < view.videoHeight) {
            view.windowWidth = DensityUtil.dpToPx(180.0F);
            view.windowHeight = (int) ((float) view.windowWidth * ((float) view.videoHeight / (float) view.videoWidth));
        }
        if (view.sizeMode == ButtonSize.Large && view.windowWidth < DensityUtil.dpToPx(210.0F) && view.videoWidth < view.videoHeight) {
            view.windowWidth = DensityUtil.dpToPx(210.0F);
            view.windowHeight = (int) ((float) view.windowWidth * ((float) view.videoHeight / (float) view.videoWidth));
        }
    }

    /**
     * Applies the same bounds as clampPosition to the view that is passed in. If the window is
     * larger than the screen, the result can be a negative coordinate.
     */
    public static void clampToScreen(FloatingWindowView view) {
        if (view.layoutParams.x < 0) view.layoutParams.x = 0;
        if (view.layoutParams.x > view.screenWidth - view.windowWidth) {
            view.layoutParams.x = view.screenWidth - view.windowWidth;
        }
        if (view.layoutParams.y < 0) view.layoutParams.y = 0;
        if (view.layoutParams.y > view.screenHeight - view.windowHeight) {
            view.layoutParams.y = view.screenHeight - view.windowHeight;
        }
    }
}
