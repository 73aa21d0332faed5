/*
 * Hosts a video player screen that plays a list of media items supplied through fragment
 * arguments, with local and remote playback, a title bar, an orientation follower, a
 * floating-window mode, screenshot saving and hand-off to an external player. onCreateView reads
 * arguments and any saved state into fields. onViewCreated prepares the window and listeners and
 * then calls setupVideoData, which builds the player once through initPlayer and starts playback
 * with playVideo. The inner ControllerListener is installed as the play manager's callback and
 * writes back into the shared fragment fields (videoState, returnFromOtherPlayer, cannotOpen,
 * phoneRotation). Most methods return early while playManager or the activity is still null.
 */
package com.welvelix.thvideoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import browser.web.file.ora.R;

import com.applovin.impl.p8_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;

import analytics.AnalyticsTracker;
import app.listeners.DispatchAdapter;
import compat.ColorResolver;
import config.AdConfigProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core3.AppContext;
import app.core3.Logger2;
import app.dialog.BaseDialogFragment;
import app.player.floating.FloatingWindowHolder;
import app.player.floating.FloatingWindowView;
import app.player.floating.ViewConfig;
import baseui.BaseFragment;
import app.ui.handlers.BackClickListener;
import handlers.MaskFadeOutListener;
import handlers.TitleBarListener;
import app.dispatch2.BitmapSaveRunnable;
import app.dispatch2.CutoutShortEdgesHelper;
import app.media3.EventForwarder;
import nc.f0_2;
import listeners.OpenWithClickListener;
import permission.PermissionRequester;
import playback.PlayRequest;
import model.PlaySpeed;
import app.player.ListPlayList;
import app.player.MediaUriProvider;
import app.player.SourceType;
import app.player.PlayQueue;
import app.player.PlayState;
import app.player.ProgressStore;
import app.player.RemoteMediaData;
import app.player.RemotePlayerPresenter;
import app.player.RepeatMode;
import app.player.VideoView;
import app.player.VideoViewPlayer;
import app.base.presenter.PresenterLifecycle;
import tasks.PendingAction;
import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.MimeTypes;
import app.device.Preconditions2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment generic over the presenter lifecycle type passed to BaseFragment. Several methods are
 * empty hooks (onStoragePermissionRequested, onPlaybackSwitched, onPositionChanged,
 * onMaskViewShown, onRetry) that the inner listener calls at fixed points, so a subclass can react
 * without touching playback flow.
 */
public class VideoViewFragment<P extends PresenterLifecycle> extends BaseFragment<P> {
    /**
     * Public argument keys a caller puts into the fragment arguments; onCreateView reads each of
     * them once. A list under ARGUMENT_KEY_URI_DATA_LIST wins over a single item under
     * ARGUMENT_KEY_URI_DATA.
     */
    public static final String ARGUMENT_KEY_URI_DATA_LIST = "argument_key_uri_data_list";
    public static final String ARGUMENT_KEY_URI_DATA = "argument_key_uri_data";
    public static final String ARGUMENT_KEY_IS_SECURE = "argument_key_is_secure";
    public static final String ARGUMENT_USE_EXO_PLAYER = "argument_use_exo_player";
    public static final String ARGUMENT_KEY_HIDE_PLAYLIST = "argument_key_hide_playlist";
    public static final String ARGUMENT_KEY_SKIP_GUIDE = "argument_key_skip_guide";
    public static final String ARGUMENT_KEY_INITIAL_VIDEO_INDEX = "argument_key_initial_video_index";
    public static final String ARGUMENT_KEY_CURRENT_ID = "argument_key_current_id";
    public static final String ARGUMENT_INTENT_EXTRAS_BUNDLE = "argument_intent_extras_bundle";
    /**
     * Keys for the saved-instance bundle. onSaveInstanceState writes each one and onCreateView
     * reads it back, so both sides must change together.
     */
    private static final String KEY_VIDEO_STATE = "video_state_before_refresh_data";
    private static final String KEY_CURRENT_INDEX = "current_index";
    private static final String KEY_CURRENT_ID = "current_id";
    private static final String KEY_PHONE_ROTATION = "phone_rotation";
    private static final String KEY_EXTRA_DATA = "extra_bundle";
    private static final String KEY_CANNOT_OPEN = "cannot_open";
    private static final String KEY_IS_VIEW_LOCKED = "is_view_locked";
    /**
     * Private argument keys, read in onCreateView like the public ones, that control whether the
     * controller is shown and cast detection starts as soon as the player is built.
     */
    private static final String ARGUMENT_SHOW_CONTROLLER_WHEN_OPEN = "argument_show_controller_when_open";
    private static final String ARGUMENT_SHOW_CAST_DETECTION_WHEN_OPEN = "argument_show_cast_detection_when_open";
    /**
     * The orientation listener ignores any reading whose absolute angle is below this many
     * degrees.
     */
    private static final int PHONE_ROTATION_THRESHOLD = 15;
    private static final String KEY_PLAYING_WITH_3RD_PLAYER = "playing_with_3rd";
    private static final String KEY_RETURN_FROM_OTHER_PLAYER = "return_from_other_player";
    /**
     * Request code for the external-player intent; onActivityResult matches on it to know playback
     * came back from another app.
     */
    private static final int REQUEST_CODE_OPEN_WITH = 1002;
    /**
     * Items to play, taken from the arguments. A single parcelable item is wrapped into a
     * one-element list, so later code only handles the list form.
     */
    public ArrayList<RemoteMediaData> uriDataList;
    /**
     * Created once, in the first initPlayer call that finds an activity. It stays null before
     * that, which is why most methods check it.
     */
    public VideoPlayManagerImpl playManager;
    public PlayerControlPresenter controlViews;
    public View rootView;
    /**
     * Play state restored from saved state. ControllerListener.setLooping applies it once (pausing
     * if it is Pause) and then sets it back to null, so it acts as a one-shot.
     */
    public PlayState videoState;
    public ActivityResultLauncher<Intent> activityResultLauncher;
    public static final Logger2 LOG = new Logger2("ThVideoViewFragment");
    /**
     * Created and registered in onViewCreated, so saveVideoCapture depends on that having run
     * first.
     */
    public PermissionRequester permissionHelper;
    public TitleBar.ButtonItem openWithItem;
    public TitleBar titleBar;
    public FrameLayout bottomContainer;
    public View maskView;
    /**
     * Holds a screenshot while the write-storage permission request is outstanding.
     */
    public Bitmap pendingCapture = null;
    /**
     * Last quarter-turn (0 to 3) seen by the orientation listener, or -1 before the first usable
     * reading. It is saved across recreation so a repeat reading is not acted on twice.
     */
    public int phoneRotation = -1;
    /**
     * Play queue shared with the floating window. showFloatingWindow stores it in DataCacheManager
     * and initPlayer takes it back from there before creating a new one.
     */
    public PlayQueue playingIndexManager;
    /**
     * Extras bundle from the arguments. setupVideoData finishes the activity when it is null, and
     * showFloatingWindow passes it into the window config.
     */
    public Bundle intentExtrasBundle = null;
    public Bundle extraData = null;
    /**
     * Flags tracking external-player hand-off and open failures. They are saved in
     * onSaveInstanceState so they survive recreation.
     */
    public boolean playingWith3rdParty = false;
    public boolean returnFromOtherPlayer = false;
    public boolean cannotOpen = false;
    /**
     * Starting index, from the arguments or overridden by saved state. -1 means none;
     * setupVideoData and initPlayer clamp it to 0.
     */
    public int currentIndex = -1;
    public boolean isSecure = false;
    public boolean useExoPlayer = false;
    public boolean isViewLocked = false;
    public boolean hidePlaylist = false;
    public boolean skipGuide = false;
    public boolean showControllerWhenOpen = false;
    public boolean showCastDetectionWhenOpen = false;
    public Handler handler;
    /**
     * Created in onViewCreated and disabled in onDestroy.
     */
    public OrientationEventListener orientationListener;

    /**
     * Saves a screenshot to the public Pictures folder. Up to API 29 it first checks the
     * write-storage permission and, if missing, requests it instead of writing.
     */
    public void saveVideoCapture(Bitmap bitmap) {
       if (bitmap == null) {
            LOG.error("saveVideoCapture: bitmap is null", null);
            return;
        }
        // No storage permission is requested above API 29
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveCaptureFile(bitmap);
        } else {
            // At or below API 29 (Q) a write to the shared Pictures folder needs
            // WRITE_EXTERNAL_STORAGE, so this path writes only when the permission is already
            // granted.
            if (permissionHelper.hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                saveCaptureFile(bitmap);
            } else {
                // The bitmap is held here because the request finishes asynchronously through the
                // EventForwarder callback, not in this call.
                pendingCapture = bitmap;
                permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        new EventForwarder(this, 1), true, false);
                // Empty hook that lets a subclass react to the permission prompt.
                onStoragePermissionRequested();
            }
        }
    }

    /**
     * The file name is "video_capture_" plus the current time as yyMMdd_HHmmss (six digits, an
     * underscore, six digits) and ".jpg". Two captures within the same second therefore get the
     * same name.
     */
    public final void saveCaptureFile(Bitmap capture) {
        long time = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault());
        String fileName = "video_capture_" + dateFormat.format(new Date(time)) + ".jpg";
        // The Pictures directory is created when it is missing. The encoding and write happen on a
        // new thread through BitmapSaveRunnable, so this method returns before the file exists.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!directory.exists())
            directory.mkdirs();
        File captureFile = new File(directory, fileName);
        new Thread(new BitmapSaveRunnable(this, captureFile, capture, fileName)).start();
    }

    public void onStoragePermissionRequested() {
    }

    /**
     * Loads a playlist into the player and starts at firstVideoIndex. A negative index becomes 0.
     * An empty provider with finishWhenEmpty closes the provider and finishes the activity. The
     * first call builds the title bar, control presenter, queue and play manager; later calls only
     * swap the playlist and play. Both paths then switch between the empty-list UI and the normal
     * UI.
     */
    public final void initPlayer(MediaUriProvider mediaUriProvider, Bundle extraData, int firstVideoIndex, boolean finishWhenEmpty) {
        this.extraData = extraData;
        if (firstVideoIndex < 0)
            firstVideoIndex = 0;
        int count = mediaUriProvider.getCount();
        // The early return skips all setup, so playManager stays null and later calls that check
        // it do nothing.
        if (count == 0 && finishWhenEmpty) {
            Preconditions2.closeQuietly(mediaUriProvider);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        // First call only. Everything below hangs off the activity, so without one nothing is
        // built and playVideo at the end does nothing.
        if (playManager == null) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                // The right-side buttons start as an empty list. The real items from
                // createTitleBarItems are set further down, after playback starts.
                List<TitleBar.ButtonItem> rightBtnItems = new ArrayList<>();
                TitleBar.Configure configure = titleBar.getConfigure();
                configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(activity, 0));
                configure.setTitleMode(3);
                TitleBar bar = titleBar;
                bar.rightButtonItems = rightBtnItems;
                bar.titleTextColor = ColorResolver.getColor(requireContext(), R.color.white);
                bar.subtitleTextColor = ColorResolver.getColor(requireContext(), R.color.white);
                configure.setBackgroundColorRes(R.color.controller_bg);
                bar.elevation = 0.0F;
                bar.titleListener = new TitleBarListener(this);
                configure.apply();
            }
            Context playerContext = getActivity();
            if (null != playerContext) {
                RelativeLayout rlVideoView = rootView.findViewById(R.id.rl_video_view);
                playManager = new VideoPlayManagerImpl(getContext());
                VideoRemotePlayView videoRemotePlayView = rootView.findViewById(R.id.view_video_remote_play);
                controlViews = new PlayerControlPresenter(this, rootView, titleBar);
                controlViews.playerCallback = new ControllerStateHandler(this);

                if (hidePlaylist) {
                    controlViews.playlistButton.setVisibility(View.GONE);
                }

                // Reuses a queue left in the cache by the floating window so playback keeps its
                // order. Otherwise it starts a fresh queue with the saved repeat mode.
                playingIndexManager = (PlayQueue) DataCacheManager.getInstance().get("playing_index_manager");
                if (null == playingIndexManager) {
                    RepeatMode savedRepeatMode = AdConfigProvider.getRepeatMode(getContext());
                    playingIndexManager = new PlayQueue(savedRepeatMode);
                }
                // The callback is set before setup, then the playlist, repeat mode, controllers
                // and listeners are set in this order on the configured manager.
                playManager.managerCallback = new ControllerListener(getContext(), playManager); // set on state change listener
                playManager.setup(new VideoViewPlayer(getContext(), rlVideoView, useExoPlayer), new RemotePlayerPresenter(playerContext.getApplicationContext(), videoRemotePlayView), controlViews, playingIndexManager);
                playManager.setPlaylist(mediaUriProvider);
                playManager.setRepeatMode(AdConfigProvider.getRepeatMode(getContext()));
                playManager.initControllers();
                playManager.initListeners();
                if (showControllerWhenOpen) {
                    playManager.showController(false);
                }
                if (showCastDetectionWhenOpen) {
                    playManager.startCastDetection();
                }
            }

            // Reached even when no activity was found; playVideo then returns at once because
            // playManager is still null.
            playVideo(firstVideoIndex);

            List<TitleBar.ButtonItem> titleBarItems = createTitleBarItems();
            // Title bar buttons are replaced only when the overridable createTitleBarItems returns
            // something.
            if (!titleBarItems.isEmpty()) {
                titleBar.setRightButtons(titleBarItems);
            }
        } else {
            playManager.setPlaylist(mediaUriProvider);
            playVideo(firstVideoIndex);
        }
        PlayerControlPresenter presenter = controlViews;
        if (presenter != null) {
            View sideControlsView = presenter.lockView;
            View coverView = presenter.coverView;
            TitleBar presenterTitleBar = presenter.titleBar;
            View bottomBarView = presenter.bottomBar;
            // With zero items the bottom bar, cover, lock view and title bar buttons are hidden,
            // and emptyUiShown records this. A later call with items undoes exactly those changes
            // once and clears the flag.
            if (count == 0) {
                // Nothing to play: hide the controls and clear the title bar
                if (bottomBarView != null) {
                    bottomBarView.setVisibility(View.GONE);
                }
                if (presenterTitleBar != null) {
                    presenterTitleBar.setRightButtonCount(0);
                    presenterTitleBar.setTitle("");
                    presenterTitleBar.refresh();
                }
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                if (sideControlsView != null) {
                    sideControlsView.setVisibility(View.GONE);
                }
                presenter.emptyUiShown = true;
            } else if (presenter.emptyUiShown) {
                presenter.emptyUiShown = false;
                if (bottomBarView != null && bottomBarView.getVisibility() != View.VISIBLE) {
                    bottomBarView.setVisibility(View.VISIBLE);
                }
                if (presenterTitleBar != null) {
                    TitleBar.ButtonItem extraButtonItem = presenter.castButtonItem;
                    // Example: cast button missing or hidden gives 2 right buttons (open with,
                    // detail); a visible cast button gives 3.
                    presenterTitleBar.setRightButtonCount(extraButtonItem == null || !extraButtonItem.visible ? 2 : 3);
                    presenterTitleBar.refresh();
                }
                if (coverView != null && coverView.getVisibility() != View.VISIBLE) {
                    coverView.setVisibility(View.VISIBLE);
                }
                if (sideControlsView != null && sideControlsView.getVisibility() != View.VISIBLE) {
                    sideControlsView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Empty hook that ControllerListener.setIndex calls after pausing local playback.
     */
    public void onPlaybackSwitched() {
    }

    /**
     * Moves playback into a floating window and finishes this activity. It gives up, with a log,
     * when there is no manager, the fragment is leaving, there is no activity or video view, or
     * the view cannot bind the config.
     */
    public final void showFloatingWindow() {
        if (playManager == null) {
            LOG.error("showFloatingWindow but mVideoPlayManager is null", null);
            return;
        }
        if (isDetached() || isRemoving()) {
            LOG.error("Is detached or is removing, cancel showing floating window.", null);
            return;
        }
        // The queue is cached before the window is built so a newly opened player can pick it up
        // in initPlayer.
        DataCacheManager.getInstance().put(playingIndexManager, "playing_index_manager");
        FloatingWindowView floatingView = createFloatingWindow(AppContext.context);
        if (floatingView != null) {
            Activity activity = getActivity();
            if (null == activity)
                return;

            ViewConfig config = new ViewConfig();
            VideoView videoView = this.playManager.getVideoView();
            if (null == videoView) {
                LOG.error("Failed to get VideoView", null);
                return;
            }
            int w, h;
            // If the playlist contains the current index, the size comes from the on-screen view;
            // otherwise it comes from the video's own dimensions. The width and height go into
            // positionX and positionY, and the current index into width.
            if (playManager.dataProvider.containsIndex(getCurrentIndex()))
            {
                w = videoView.getView().getWidth();
                h = videoView.getView().getHeight();
            } else {
                w = videoView.getVideoWidth();
                h = videoView.getVideoHeight();
            }
            config.positionX = w;
            config.positionY = h;
            config.width = getCurrentIndex();
            if (null != this.playManager)
            {
                MediaUriProvider playList = this.playManager.dataProvider;
                if (null != playList)
                {
                    playList.getVideoId(getCurrentIndex());
                }
            }
            // hideOnStart takes the ExoPlayer flag, and targetActivity records this activity class
            // for the window to return to.
            config.hideOnStart = useExoPlayer;
            config.targetActivity = requireActivity().getClass();
            config.extras = intentExtrasBundle;
            // Load data into floating view
            boolean success = floatingView.bindParams(config);
            // The activity finishes only after the window is shown, so a failed bind leaves the
            // normal player in place.
            if (success) {
                floatingView.showWindow();
                activity.finish();
            } else {
                LOG.error("Failed to load data into floating view", null);
            }
        }
    }

    /**
     * Returns -1 until the play manager exists.
     */
    public final int getCurrentIndex() {
        return this.playManager != null ? playManager.getCurrentIndex() : -1;
    }

    public void onPositionChanged() {
    }

    public void onMaskViewShown(int position) {
    }

    /**
     * Called from onPause and on track change. It pauses only a local source that is not already
     * paused, and it returns when the activity is gone or destroyed.
     */
    public final void pauseLocalPlayback() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed() || playManager == null) {
            return;
        }
        if (playManager.playMode == SourceType.Local && playManager.playState != PlayState.Pause) {
            playManager.pauseAndNotify(false, true);
        }
    }

    /**
     * Called from onResume. It resumes only when the player is paused and pausedByUser is false,
     * so a pause the user made stays in place.
     */
    public final void resumePlaybackIfPaused() {
        if (this.playManager != null && playManager.playState == PlayState.Pause && !playManager.pausedByUser) {
            playManager.resumePlayback(false, false);
        }
    }

    /**
     * Returns null until initPlayer has built the manager.
     */
    public final MediaUriProvider getPlaylist() {
        return this.playManager == null ? null : this.playManager.dataProvider;
    }

    public final void openWithExternalPlayer(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = MimeTypes.getMimeType(getContext(), uri);
        if (TextUtils.isEmpty(type) || type.equals("*/*")) {
            type = "video/*";
        }
        if (uri.toString().startsWith("file://") &&
                !uri.toString().startsWith("file:///android_asset/")) {
            String realPath = Uri.decode(uri.toString().substring("file://".length()));
            File file = new File(realPath);
            uri = AndroidUtils.getShareUri(getContext(), file);
        }
        intent.setDataAndType(uri, type);
        // Grants the receiving app read access to the URI passed in the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivityForResult(intent, REQUEST_CODE_OPEN_WITH);
            // Set only after the launch succeeds. When no app can handle the intent, or the launch
            // is refused, the user gets a toast instead.
            playingWith3rdParty = true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LOG.error(null, e);
            Toast.makeText(getContext(), R.string.failed_to_play_the_video, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the default title bar buttons: open-with and detail. The open-with item is kept in a
     * field so setVolumeLevel can hide it for assets. Subclasses can override this, and initPlayer
     * applies the result only when it is non-empty.
     */
    public List<TitleBar.ButtonItem> createTitleBarItems() {
        List<TitleBar.ButtonItem> items = new ArrayList<>();
        TitleBar.ButtonIcon icon = new TitleBar.ButtonIcon(R.drawable.ic_open_with);
        TitleBar.ButtonText text = new TitleBar.ButtonText(R.string.open_with);
        items.add(openWithItem = new TitleBar.ButtonItem(icon, text, new OpenWithClickListener(this, 1)));

        icon = new TitleBar.ButtonIcon(R.drawable.ic_detail_info);
        text = new TitleBar.ButtonText(R.string.detail);
        items.add(new TitleBar.ButtonItem(icon, text, new f0_2(this, 1)));

        return items;
    }

    /**
     * Empty hook, called from ControllerListener.onError(int, int).
     */
    public void onRetry() {
    }

    /**
     * On return from the external player it marks returnFromOtherPlayer, so a playback error on
     * the replay is swallowed, and restarts the current index. Other request codes go to the base
     * class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_OPEN_WITH) {
            returnFromOtherPlayer = true;
            if (playManager != null) {
                playVideo(playManager.getCurrentIndex());
            }
            playingWith3rdParty = false;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Relays out the controls after rotation. It reopens the speed panel at its current index,
     * toggles the controls, and resets any pan, zoom or flip on the video view so it fills the new
     * layout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controlViews == null) {
            return;
        }
        PlaySpeedPopupView speedPanel = controlViews.playSpeedDialog;
        if (null != speedPanel && speedPanel.showing) {
            List<PlaySpeed> speeds = speedPanel.playSpeeds;
            speedPanel.show(speedPanel.currentSpeedIndex, speeds);
        }
        // The playlist popup is shown again for the new orientation while it is open.
        controlViews.toggleControls();
        VideoBottomBarView mControllerView = controlViews.bottomBar;
        if (null != mControllerView) {
            mControllerView.refreshLayout();
        }
        // Setting X to getLeft and Y to getTop makes translation zero, because a view's x is its
        // left plus translationX.
        View mVideoCtrl = controlViews.getVideoView();
        if (mVideoCtrl != null) {
            // move videoCtrl to 0, 0.
            mVideoCtrl.setX(mVideoCtrl.getLeft());
            mVideoCtrl.setY(mVideoCtrl.getTop());
            mVideoCtrl.setPivotX(0);
            mVideoCtrl.setPivotY(0);

            mVideoCtrl.setScaleX(1);
            mVideoCtrl.setScaleY(1);

            // reset the scale around the center
            mVideoCtrl.setPivotX(mVideoCtrl.getWidth() / 2f);
            mVideoCtrl.setPivotY(mVideoCtrl.getHeight() / 2f);
            mVideoCtrl.setScaleX(1);
            mVideoCtrl.setScaleY(1);

            // These flags and cover offsets are cleared along with the transform so the presenter
            // does not treat the view as still adapted, panned or flipped.
            controlViews.isAdaptedToScreen = false;

            VideoCoverView mCoverView = controlViews.coverView;
            mCoverView.setMSetPivot(false);
            mCoverView.offsetX = 0f;
            mCoverView.offsetY = 0f;

            controlViews.isFlipped = false;

            mControllerView.alignTo(mVideoCtrl);
        }
    }

    /**
     * The launcher is registered in onCreate because AndroidX requires registerForActivityResult
     * before the fragment reaches STARTED.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchAdapter(this, 2));
    }

    /**
     * Reads arguments first and saved state second, so a restored index and flags override the
     * launch values. It then inflates the layout and finds the title bar and bottom container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            uriDataList = arguments.getParcelableArrayList(ARGUMENT_KEY_URI_DATA_LIST);
            if (uriDataList == null || uriDataList.isEmpty()) {
                RemoteMediaData remoteMediaData = arguments.getParcelable(ARGUMENT_KEY_URI_DATA);
                if (remoteMediaData != null) {
                    uriDataList = new ArrayList<>(Collections.singletonList(remoteMediaData));
                }
            }
            isSecure = arguments.getBoolean(ARGUMENT_KEY_IS_SECURE);
            useExoPlayer = arguments.getBoolean(ARGUMENT_USE_EXO_PLAYER);
            hidePlaylist = arguments.getBoolean(ARGUMENT_KEY_HIDE_PLAYLIST);
            skipGuide = arguments.getBoolean(ARGUMENT_KEY_SKIP_GUIDE);
            showControllerWhenOpen = arguments.getBoolean(ARGUMENT_SHOW_CONTROLLER_WHEN_OPEN);
            showCastDetectionWhenOpen = arguments.getBoolean(ARGUMENT_SHOW_CAST_DETECTION_WHEN_OPEN);
            currentIndex = arguments.getInt(ARGUMENT_KEY_INITIAL_VIDEO_INDEX, -1);
            arguments.getLong(ARGUMENT_KEY_CURRENT_ID, -1);
            intentExtrasBundle = arguments.getBundle(ARGUMENT_INTENT_EXTRAS_BUNDLE);
        }
        if (savedInstanceState != null) {
            String stateName = savedInstanceState.getString(KEY_VIDEO_STATE, "");
            // A missing or blank name becomes Unknown. Any other text must be a PlayState constant
            // name, for example "Pause", or valueOf throws.
            videoState = TextUtils.isEmpty(stateName) ? PlayState.Unknown : PlayState.valueOf(stateName);
            phoneRotation = savedInstanceState.getInt(KEY_PHONE_ROTATION);
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX);
            savedInstanceState.getLong(KEY_CURRENT_ID);

            playingWith3rdParty = savedInstanceState.getBoolean(KEY_PLAYING_WITH_3RD_PLAYER);
            returnFromOtherPlayer = savedInstanceState.getBoolean(KEY_RETURN_FROM_OTHER_PLAYER);
            cannotOpen = savedInstanceState.getBoolean(KEY_CANNOT_OPEN);
            isViewLocked = savedInstanceState.getBoolean(KEY_IS_VIEW_LOCKED);
            extraData = savedInstanceState.getBundle(KEY_EXTRA_DATA);
        }

        rootView = inflater.inflate(R.layout.th_fragment_video_view, container, false);
        titleBar = rootView.findViewById(R.id.title_bar);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        return rootView;
    }

    /**
     * Releases the play manager and stops orientation callbacks, which would otherwise keep
     * arriving after the fragment is gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (playManager != null) {
            playManager.destroy2();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LOG.debug("fragment destroyed");
    }

    @Override
    public final void onPause() {
        super.onPause();
        pauseLocalPlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumePlaybackIfPaused();
    }

    /**
     * Stores the pending videoState if one exists, otherwise asks the manager for the state to
     * restore. A null state is written as an empty string, which onCreateView reads back as
     * Unknown.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PlayState state = videoState;
        if (state == null && playManager != null) {
            state = playManager.stateToRestore();
        }
        String stateName = state == null ? "" : state.name();
        outState.putString(KEY_VIDEO_STATE, stateName);
        outState.putInt(KEY_CURRENT_INDEX, getCurrentIndex());

        // The current id is -1 when there is no manager or playlist. onCreateView reads this key
        // but does not keep the value.
        long currentID = this.playManager == null || this.playManager.dataProvider == null ?
                -1 : this.playManager.dataProvider.getVideoId(getCurrentIndex());
        outState.putLong(KEY_CURRENT_ID, currentID);

        outState.putInt(KEY_PHONE_ROTATION, phoneRotation);
        outState.putBoolean(KEY_PLAYING_WITH_3RD_PLAYER, playingWith3rdParty);
        outState.putBoolean(KEY_RETURN_FROM_OTHER_PLAYER, returnFromOtherPlayer);
        outState.putBoolean(KEY_CANNOT_OPEN, cannotOpen);
        outState.putBoolean(KEY_IS_VIEW_LOCKED, isViewLocked);
        outState.putBundle(KEY_EXTRA_DATA, extraData);
    }

    /**
     * Toggles the controls on every start once the player exists.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.playManager != null) {
            this.playManager.playerView.toggleControls();
        }
    }

    /**
     * Prepares the window and listeners, then loads the data. A floating window that is already
     * open is removed first, so only one player runs at a time.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FloatingWindowView instance = FloatingWindowHolder.floatingView;
        if (null != instance) {
            instance.removeWindow();
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!skipGuide) {
            SharedPreferences preferences = getContext().getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
            // The guide opens at most once: the flag is written right after starting
            // GuideActivity, whether or not the user finishes it.
            if (preferences == null ? true : !preferences.getBoolean("has_shown_video_guide", false)) {
                Intent page = new Intent(getContext(), GuideActivity.class);
                startActivity(page);
                preferences = getContext().getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                if (editor != null) {
                    editor.putBoolean("has_shown_video_guide", true);
                    editor.apply();
                }
            }
        }

        AndroidUtils.setStatusBarColor(activity.getWindow(), ColorResolver.getColor(requireContext(), R.color.controller_bg));
        activity.getWindow().setNavigationBarColor(ColorResolver.getColor(requireContext(), R.color.bg_navigation_bar));
        // From API 28 (P) the window may draw into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            CutoutShortEdgesHelper.setCutoutModeShortEdges(lp);
            activity.getWindow().setAttributes(lp);
        }

        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
        if (this.isSecure) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        this.handler = new Handler();
        orientationListener = new OrientationEventListener(getContext()) {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public final void onOrientationChanged(int angle) {
                if (VideoViewFragment.this.isViewLocked) {
                    return;
                }
                // OrientationEventListener reports -1 when the device lies flat. Its absolute
                // value, 1, is below the threshold, so flat readings are ignored along with those
                // near 0 degrees.
                if (Math.abs(angle) < PHONE_ROTATION_THRESHOLD) {
                    return;
                }

                // Round the angle to the nearest quarter turn (0..3)
                int newRotation = ((angle + 45) / 90) % 4;
                // Example: an angle of 100 gives (145 / 90) % 4 = 1; 330 gives (375 / 90) % 4 = 0.
                // A reading in the same quarter as last time is dropped.
                if (phoneRotation == newRotation) {
                    return;
                }

                int activityOrientation = getResources().getConfiguration().orientation;
                int requestedOrientation = activity.getRequestedOrientation();
                // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on; 0 is the default when
                // the setting cannot be read.
                int orientationLocked = Settings.System.getInt(VideoViewFragment.this.requireContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                int userRotation = Settings.System.getInt(VideoViewFragment.this.requireContext().getContentResolver(), "user_rotation", 0);
                LOG.debug("old phone rotation:" + phoneRotation + ", new phone rotation:" + newRotation + ", request orientation:" + requestedOrientation + ", activity orientation:" + activityOrientation + ", system rotate setting:" + orientationLocked + ", user rotate setting:" + userRotation);

                // The rotation is recorded before the auto-rotate check, so readings taken while
                // auto-rotate is off still update the stored value.
                phoneRotation = newRotation;
                if (orientationLocked != 1)
                    // Auto rotation is off
                    return;

                // Quarter 1 requests reverse landscape, quarter 3 sensor landscape, and quarters 0
                // and 2 sensor portrait.
                if (newRotation == 1) {
                    LOG.debug("Changed to landscape");
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (newRotation == 3) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    LOG.debug("Changed to portrait");
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        };
        orientationListener.enable();

        // Bound to the view lifecycle owner so the callback is removed with the view. In order: a
        // playing player view is reset, a seek in progress retries through PendingAction after 200
        // ms, and otherwise the activity finishes or the mask fades out first.
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (playManager != null) {
                    if (playManager.playerView.isPlaying()) {
                        playManager.playerView.reset();
                        return;
                    }
                    if (playManager.seeking) {
                        new Handler().postDelayed(new PendingAction(playManager, 5), 200L);
                        return;
                    }
                }
                if (maskView == null) {
                    activity.finish();
                    return;
                }
                if (maskView != null) {
                    Animation alphaAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out);
                    alphaAnim.setAnimationListener(new MaskFadeOutListener(VideoViewFragment.this));
                    maskView.startAnimation(alphaAnim);
                }
            }
        });

        // Created here, so saveVideoCapture can only run after the view is created.
        this.permissionHelper = new PermissionRequester(getContext(),
                R.string.video_screenshot);
        this.permissionHelper.register();

        // Initial load from the arguments, asking setupVideoData to finish the activity when there
        // is nothing to play.
        PlayRequest playRequest = new PlayRequest();
        playRequest.extras = intentExtrasBundle;
        playRequest.startIndex = currentIndex;
        playRequest.finishIfEmpty = true;
        setupVideoData(playRequest);
    }

    /**
     * Finishes the activity when the extras bundle is absent or the item list is empty. A caller
     * must therefore pass an extras bundle, even an empty one. With a playlist already loaded it
     * replaces its items and plays the index; otherwise it builds the player.
     */
    public void setupVideoData(PlayRequest playRequest) {
        if (playRequest.extras != null) {
            ArrayList<RemoteMediaData> uriDataList = this.uriDataList;
            if (uriDataList != null && !uriDataList.isEmpty()) {
                int videoIndex = playRequest.startIndex;
                if (videoIndex < 0)
                    videoIndex = 0;
                if (getPlaylist() == null) {
                    initPlayer(new ListPlayList(this.uriDataList), this.extraData, videoIndex, playRequest.finishIfEmpty);
                } else {
                    ((ListPlayList) getPlaylist()).items = this.uriDataList;
                    playVideo(videoIndex);
                }
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                LOG.debug("No ARGUMENT_KEY_URI_DATA_LIST or ARGUMENT_KEY_URI_DATA set");
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            LOG.debug("No intentExtrasBundle set");
        }
    }

    /**
     * Does nothing until the play manager exists; index range checks are left to playAt.
     */
    public final void playVideo(int videoIndex) {
        LOG.debug("==> playVideo, videoIndex: " + videoIndex);
        if (playManager == null) {
            return;
        }
        playManager.playAt(videoIndex);
    }

    /**
     * Overridable factory. The context passed in must be an Application instance because of this
     * cast, and showFloatingWindow passes AppContext.context.
     */
    public FloatingWindowView createFloatingWindow(Context context) {
        return new FloatingWindowView((Application) context);
    }

    /**
     * List adapter for key/value rows of detail info. A null list reports zero rows and every item
     * id is 0.
     */
    public static final class DetailInfoAdapter extends BaseAdapter {
        public final List<Pair<String, String>> details;
        public final int itemLayoutRes;
        public final LayoutInflater inflater;

        public DetailInfoAdapter(Context context, ArrayList<Pair<String, String>> details) {
            this.details = details;
            this.itemLayoutRes = R.layout.list_item_detail_info;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return null == details ? 0 : details.size();
        }

        @Override
        public final Object getItem(int position) {
            return null == this.details ? null : this.details.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in the tag, so the two text views are
            // looked up only when a row is first inflated.
            if (null != convertView) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Inflated without a parent, so layout params set on the row's root in XML are not
                // applied.
                convertView = inflater.inflate(this.itemLayoutRes, null);
                holder = new ViewHolder();
                holder.keyView = convertView.findViewById(R.id.tv_key);
                holder.valueView = convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            }

            Pair<String, String> detail = this.details.get(position);
            holder.keyView.setText(detail.first);
            holder.valueView.setText(detail.second);

            return convertView;
        }

        public static final class ViewHolder {
            public TextView keyView;
            public TextView valueView;
        }
    }

    /**
     * Play manager callback, handed the manager itself as the player view. Each override turns a
     * player event into fragment work: restoring state, system UI mode, orientation, error toasts,
     * floating window, repeat mode, brightness and screenshots.
     */
    public final class ControllerListener extends ProgressStore implements VideoPlayerView.PlayerListener {

        public ControllerListener(Context context, VideoPlayerView playerView) { super(context, playerView); }

        /**
         * Logs onVideoLoaded. It applies the restored videoState once (pausing when it was Pause)
         * and then clears it, clears the return-from-external flag, and shows the controller when
         * hasNext is true.
         */
        @Override
        public final void setLooping(boolean hasNext) {
            LOG.debug("==> onVideoLoaded");
            if (videoState != null) {
                if (videoState == PlayState.Pause && playManager != null) {
                    playManager.pauseAndNotify(false, true);
                }
                videoState = null;
            }
            if (returnFromOtherPlayer) {
                returnFromOtherPlayer = false;
            }
            if (hasNext && playManager != null) {
                playManager.showController(true);
            }
        }

        @Override
        public final void start2() {
        }

        @Override
        public final boolean isPlaying() {
            // Returns true whenever the fragment is below RESUMED, and false while it is resumed.
            return !VideoViewFragment.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }

        /**
         * Puts back the default system UI and removes the no-limits window mode.
         */
        @Override
        public final void onStop() {
            LOG.debug("onHideControllers");
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }
            AndroidUtils.setDefaultSystemUi(activity);
            AndroidUtils.setNoLimits(activity, false);
        }

        /**
         * Enters immersive mode and clears FLAG_FULLSCREEN on the window.
         */
        @Override
        public final void onPrepared() {
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }
            AndroidUtils.setImmersiveMode(activity, true);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * Forces sensor portrait, logged as leaving forced landscape.
         */
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public final void onError() {
            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            LOG.debug("onCancelForceLandscapeMode, , phone rotation:" + phoneRotation);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        /**
         * Forces sensor landscape, logged as entering forced landscape.
         */
        @Override
        public final void onCompletion() {
            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            LOG.debug("onForceLandscapeMode, phone rotation:" + phoneRotation);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        /**
         * Handles a playback failure; the two arguments are logged as position and error code. It
         * always sets cannotOpen. It stays silent while finishing, and after a return from an
         * external player it resets and pauses instead of showing the toast.
         */
        @Override
        public final void onSizeChanged(int width, int height) {
            LOG.debug("==> onVideoPlayError, position: " + width + ", errorCode: " + height);
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return;
            }

            cannotOpen = true;
            if (activity.isFinishing()) {
                LOG.debug("Is Finishing, just ignore the error");
                return;
            }

            if (returnFromOtherPlayer) {
                LOG.debug("Is PlayingWith3rdPartyPlayer, just ignore the error");
                returnFromOtherPlayer = false;
                if (null != playManager) {
                    playManager.resetPlayer();
                    playManager.pauseAndNotify(false, true);
                }
                return;
            }
            Toast.makeText(activity.getApplicationContext(), getString(R.string.failed_to_play_the_video), Toast.LENGTH_LONG).show();
        }

        /**
         * Opens the floating window when overlay permission is granted. Otherwise it logs an
         * analytics event and shows a dialog whose OK button goes through the listener passed to
         * it. The dialog cast assumes the fragment's context is an Activity.
         */
        @SuppressLint("ObsoleteSdkInt")
        @Override
        public final void onSeekStart() {
            if (!Settings.canDrawOverlays(requireContext())) {
                String tips = requireContext().getResources().getString(R.string.msg_grant_permission);
                AnalyticsTracker.getInstance().sendEvent("float_permission_guidance", null);

                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(requireContext());
                builder.titleVisibility = View.GONE;
                builder.message = tips;

                builder.setPositiveButton(R.string.ok,
                        new p8_2(VideoViewFragment.this, 2), true);

                builder.setNegativeButton(R.string.cancel, null);
                Dialog dialog = builder.create();
                dialog.setOwnerActivity((Activity) requireContext());
                dialog.show();
            } else {
                showFloatingWindow();
            }
        }

        /**
         * Stores the new repeat mode's value in app preferences under "video_play_repeat_mode" and
         * shows a short toast for list repeat, single repeat or random. Other modes show nothing.
         */
        @Override
        public final void setPlayMode(RepeatMode mode) {
            Context activity = VideoViewFragment.this.getActivity();
            if (null == activity) {
                return;
            }
            Context applicationCtx = activity.getApplicationContext();
            AdConfigProvider.prefs.putInt(applicationCtx, mode.value,
                    "video_play_repeat_mode");

            String info = null;
            if (mode == RepeatMode.RepeatList) {
                info = activity.getString(R.string.msg_repeat_list);
            } else if (mode == RepeatMode.RepeatSingle) {
                info = activity.getString(R.string.msg_repeat_single);
            } else if (mode == RepeatMode.RANDOM) {
                info = activity.getString(R.string.msg_random);
            }

            if (null != info) {
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void setVolumeLevel(int seekPercent) {
            if (getCurrentIndex() >= 0 && null != getPlaylist() && null != openWithItem && null != titleBar) {
                int index = getCurrentIndex();
                MediaUriProvider playlist = getPlaylist();
                Uri uri = (null == playlist) ?
                        null : playlist.getUri(index);
                openWithItem.visible = (null != uri &&
                        !uri.toString().startsWith("file:///android_asset/"));
                titleBar.refreshButtons();
            }
            LOG.debug("Set mask view visible");
            onMaskViewShown(seekPercent);
        }

        /**
         * On track change it pauses local playback, then runs the subclass hook.
         */
        @Override
        public final void setIndex(int index) {
            pauseLocalPlayback();
            onPlaybackSwitched();
        }

        /**
         * Applies the value as window screen brightness. The platform treats 0 to 1 as a fraction
         * and a negative value as following the system setting.
         */
        @Override
        public final void setVolume(float volume) {
            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = volume;
            activity.getWindow().setAttributes(lp);
        }

        /**
         * Returns the current brightness: the window override, or the system value when the window
         * has none (negative). It is floored at 0, and 0 is also returned without an activity.
         */
        @Override
        public final float getSpeed() {
            FragmentActivity activity = getActivity();
            if (null == activity) {
                return 0;
            }

            float brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness < 0) {
                brightness = AndroidUtils.getScreenBrightness(activity.getApplicationContext());
            }
            if (brightness < 0) {
                brightness = 0;
            }
            return brightness;
        }

        @Override
        public final void onPrepared2() {
        }

        /**
         * Forwards progress to the onPositionChanged hook; the position argument is not passed on.
         */
        @Override
        public final void onProgressChanged(long currentPosition) {
            getCurrentIndex();
            onPositionChanged();
        }

        /**
         * Screenshots from the player go through saveVideoCapture, including its permission
         * handling.
         */
        @Override
        public final void onThumbnailReady(Bitmap bitmap) {
            saveVideoCapture(bitmap);
        }

        /**
         * Any error of this form only runs the onRetry hook.
         */
        @Override
        public final void onError(int position, int reason) {
            onRetry();
        }

        @Override
        public final void finish() {
        }
    }
}
