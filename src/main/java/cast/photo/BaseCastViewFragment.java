/*
 * Runs a video player screen inside a fragment. onCreateView reads the media list and flags from
 * the arguments and from any saved state, and onViewCreated sets up the window, orientation
 * tracking, back handling and the permission helper before loading the media. setVideoList builds
 * a VideoPlayManagerImpl on first use, along with its presenter, play queue and PlayerListener,
 * and later calls only swap the playlist. PlayerListener turns player events into toasts,
 * brightness and orientation changes, saved repeat mode and calls to overridable hooks. The play
 * queue passes to a floating window through DataCacheManager under "playing_index_manager".
 * External players are launched with request code 1002, and their return replays the current item.
 */
package cast.photo;

import android.Manifest;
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

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;
import com.welvelix.thvideoplayer.activity.PlaySpeedPopupView;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;
import com.welvelix.thvideoplayer.activity.VideoCoverView;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;

import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.MimeTypes;
import app.device.Preconditions2;

import app.player.PlayQueue;
import app.player.RemotePlayerPresenter;
import app.player.VideoViewPlayer;
import app.player.ProgressStore;
import app.player.ListPlayList;
import app.player.MediaUriProvider;
import app.player.SourceType;
import app.player.RepeatMode;
import app.player.PlayState;
import app.player.VideoView;
import app.player.RemoteMediaData;

import app.cast.ThinkCastController;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;
import callbacks.ViewProviderFactory;
import app.cast.control.VideoPlayerPresenter;
import app.player.floating.FloatingWindowView;
import app.player.floating.ViewConfig;
import app.player.floating.FloatingWindowHolder;

import app.dispatch2.CutoutShortEdgesHelper;
import app.core3.AppContext;
import app.core3.Logger2;
import app.dialog.BaseDialogFragment;
import app.base.presenter.PresenterLifecycle;
import baseui.BaseFragment;
import app.playback.glue.DelegatingCallback;
import compat.ColorResolver;
import app.ads.DelegatingCallbacks;
import androidx.activity.result.contract.ActivityResultContracts;
import analytics.AnalyticsTracker;
import permission.PermissionRequester;
import config.AdConfigProvider;
import playback.PlayRequest;
import model.PlaySpeed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Generic over the presenter type that BaseFragment takes; subclasses change behavior by
 * overriding the empty hooks onPlayerReset, onVideoPrepared, onVideoListEnd, onVideoStopped and
 * onStoragePermissionRequested, and the createFloatingWindow factory.
 */
public class BaseCastViewFragment<P extends PresenterLifecycle> extends BaseFragment<P> {
    public static final Logger2 LOG = new Logger2("BaseCastViewFragment");
    /**
     * Set when an external player returns with request code 1002; while it is true, the next play
     * error resets and pauses the player without a toast. It is cleared by that error or by the
     * next video load.
     */
    public boolean returnFromOtherPlayer = false;
    /**
     * Queue holding the repeat mode; setVideoList reuses the one cached by showFloatingWindow if
     * present, otherwise it creates a new one.
     */
    public PlayQueue playingIndexManager;
    public OrientationEventListener orientationListener;
    /**
     * Optional view animated out on back press before the activity closes; when it is null, back
     * finishes the activity at once.
     */
    public View fadeOutView;
    /**
     * Extra data handed to setVideoList and kept across recreation under "extra_bundle".
     */
    public Bundle extraBundle = null;
    public PermissionRequester permissionHelper;
    /**
     * Play state restored from the saved bundle; it is applied once when the next video loads and
     * is then set to null, so later loads ignore it.
     */
    public PlayState videoState;
    /**
     * While true, the orientation listener ignores all sensor readings.
     */
    public boolean isViewLocked = false;
    /**
     * The "open with" title button; PlayerListener.setVolumeLevel switches its visibility for each
     * video.
     */
    public TitleBar.TitleButton openWithItem;

    public FrameLayout bottomContainer;
    public View rootView;
    /**
     * Media items from the arguments: either the parcelable list or a one-element list built from
     * the single item.
     */
    public ArrayList uriDataList;
    /**
     * Start index, where -1 means unset and becomes 0 before playback; after recreation it holds
     * the saved current index.
     */
    public int initialVideoIndex = -1;
    public VideoPlayerPresenter playerUi;
    public VideoPlayManagerImpl videoPlayManager;
    public TitleBar titleBar;
    public Handler handler;
    /**
     * Capture held back while the storage permission request is pending.
     */
    public Bitmap pendingCapture = null;
    public boolean hidePlaylist = false;
    public boolean skipGuide = false;
    public boolean showControllerWhenOpen = false;
    public boolean showCastDetectionWhenOpen = false;
    /**
     * Last rounded sensor rotation in quarter turns, 0 to 3; it stays -1 until the first reading
     * that passes the filters.
     */
    public int phoneRotation = -1;
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * True between a successful launch of an external player and its result.
     */
    public boolean playingWith3rd = false;
    /**
     * Set on every play error, including errors that show no toast.
     */
    public boolean cannotOpen = false;
    /**
     * Bundle from "argument_intent_extras_bundle"; loadVideoData finishes the activity when it is
     * null, and the floating window receives it.
     */
    public Bundle intentExtras = null;

    /**
     * Listener installed on the player manager in setVideoList; each override turns a player event
     * into fragment work such as error handling, brightness, orientation, repeat-mode saving or a
     * call to one of the hooks.
     */
    public final class PlayerListener extends ProgressStore implements VideoPlayerView.PlayerListener {
        @Override
        public final void onSizeChanged(int position, int errorCode) {
            LOG.debug("==> onVideoPlayError, position: " + position + ", errorCode: " + errorCode);
            FragmentActivity activity = BaseCastViewFragment.this.getActivity();
            if (activity == null) {
                return;
            }
            // Set before the finishing check, so onSaveInstanceState stores the flag even when no
            // toast appears.
            cannotOpen = true;
            if (activity.isFinishing()) {
                LOG.debug("Is Finishing, just ignore the error");
                return;
            }
            if (returnFromOtherPlayer) {
                LOG.debug("Is PlayingWith3rdPartyPlayer, just ignore the error");
                returnFromOtherPlayer = false;
                if (videoPlayManager != null) {
                    videoPlayManager.resetPlayer();
                    videoPlayManager.pauseAndNotify(false, true);
                }
                return;
            }
            // The application context lets the toast outlive the activity.
            Context applicationContext = activity.getApplicationContext();
            Toast.makeText(applicationContext, BaseCastViewFragment.this.getString(R.string.failed_to_play_the_video), Toast.LENGTH_LONG).show();
        }

        public PlayerListener(Context context, VideoPlayManagerImpl playCallback) {
            super(context, playCallback);
        }

        @Override
        public final boolean isPlaying() {
            return !(BaseCastViewFragment.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        }

        @Override
        @SuppressLint("ObsoleteSdkInt")
        public final void onSeekStart() {
            if (!Settings.canDrawOverlays(BaseCastViewFragment.this.requireContext())) {
                String msg = BaseCastViewFragment.this.requireContext().getResources().getString(R.string.msg_grant_permission);
                AnalyticsTracker.getInstance().trackEvent("float_permission_guidance", null);
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(BaseCastViewFragment.this.requireContext());
                builder.titleVisibility = View.GONE;
                builder.message = msg;
                builder.setPositiveButton(R.string.ok, new DialogClickListener(BaseCastViewFragment.this, 0), true);
                builder.setNegativeButton(R.string.cancel, null);
                Dialog dialog = builder.create();
                // Casting requireContext to Activity assumes the fragment's context is its host
                // activity.
                Activity activity = (Activity) BaseCastViewFragment.this.requireContext();
                dialog.setOwnerActivity(activity);
                dialog.show();
                return;
            }
            BaseCastViewFragment.this.showFloatingWindow();
        }

        @Override
        public final float getSpeed() {
            FragmentActivity activity = BaseCastViewFragment.this.getActivity();
            if (activity == null) {
                return 0.0f;
            }
            float brightness = activity.getWindow().getAttributes().screenBrightness;

            if (brightness < 0.0f) {
                Context applicationContext = activity.getApplicationContext();
                brightness = AndroidUtils.getScreenBrightness(applicationContext);
            }

            return brightness < 0.0f ? 0.0f : brightness;
        }

        @Override
        public final void setVolume(float screenBrightness) {
            Activity activity = BaseCastViewFragment.this.getActivity();
            if (activity == null) {
                return;
            }
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = screenBrightness;
            activity.getWindow().setAttributes(lp);
        }

        @Override
        public final void setIndex(int position) {
            BaseCastViewFragment.this.pausePlayback();
            BaseCastViewFragment.this.onVideoStopped();
        }

        @Override
        public final void setLooping(boolean showController) {
            LOG.debug("==> onVideoLoaded");
            if (videoState != null) {
                if (videoState == PlayState.Pause && videoPlayManager != null) {
                    videoPlayManager.pauseAndNotify(false, true);
                }
                videoState = null;
            }

            if (returnFromOtherPlayer) {
                returnFromOtherPlayer = false;
            }
            if (showController && videoPlayManager != null) {
                videoPlayManager.showController(true);
            }
        }

        @Override
        public final void start2() {
        }

        @Override
        public final void finish() {
        }

        @Override
        public final void setPlayMode(RepeatMode repeatMode) {
            FragmentActivity activity = BaseCastViewFragment.this.getActivity();
            if (activity == null) {
                return;
            }

            Context applicationContext = activity.getApplicationContext();
            AdConfigProvider.prefs.putInt(applicationContext, repeatMode.value, "video_play_repeat_mode");

            String msg = null;
            if (repeatMode == RepeatMode.RepeatList){
                msg = activity.getString(R.string.msg_repeat_list);
            } else if (repeatMode == RepeatMode.RepeatSingle){
                msg = activity.getString(R.string.msg_repeat_single);
            } else if (repeatMode == RepeatMode.RANDOM){
                msg = activity.getString(R.string.msg_random);
            }

            if (msg != null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onProgressChanged(long position) {
            BaseCastViewFragment.this.getCurrentVideoIndex();
            BaseCastViewFragment.this.onPlayerReset();
        }

        @Override
        public final void onPrepared() {
        }

        @Override
        public final void setVolumeLevel(int position) {
            if (BaseCastViewFragment.this.getCurrentVideoIndex() >= 0) {
                MediaUriProvider mediaUriProvider = videoPlayManager == null ? null : videoPlayManager.dataProvider;
                if (mediaUriProvider != null && openWithItem != null && titleBar != null) {
                    int currentVideoIndex = BaseCastViewFragment.this.getCurrentVideoIndex();
                    MediaUriProvider currentProvider = videoPlayManager == null ? null : videoPlayManager.dataProvider;
                    Uri uri = null;
                    if (currentProvider != null) {
                        uri = currentProvider.getUri(currentVideoIndex);
                    }
                    BaseCastViewFragment.this.openWithItem.visible = uri != null && !uri.toString().startsWith("file:///android_asset/");
                    BaseCastViewFragment.this.titleBar.refreshButtons();
                }
            }
            LOG.debug("Set mask view visible");
            BaseCastViewFragment.this.onVideoPrepared(position);
        }

        @Override
        public final void onThumbnailReady(Bitmap bitmap) {
            BaseCastViewFragment.this.saveVideoCapture(bitmap);
        }

        @Override
        @SuppressLint("SourceLockedOrientationActivity")
        public final void onError() {
            Activity activity = BaseCastViewFragment.this.getActivity();
            if (activity == null) {
                return;
            }
            LOG.debug("onCancelForceLandscapeMode, , phone rotation:" + BaseCastViewFragment.this.phoneRotation);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        @Override
        public final void onError(int position, int count) {
            BaseCastViewFragment.this.onVideoListEnd();
        }

        @Override
        public final void onStop() {
        }

        @Override
        public final void onPrepared2() {
        }

        @Override
        public final void onCompletion() {
            Activity activity = BaseCastViewFragment.this.getActivity();
            if (activity == null) {
                return;
            }
            LOG.debug("onForceLandscapeMode, phone rotation:" + BaseCastViewFragment.this.phoneRotation);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Adapter for key/value string pairs, shown in list_item_detail_info rows through the tv_key
     * and tv_value views.
     */
    public static final class DetailInfoAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final int layoutRes;
        public final List<Pair<String, String>> items;

        public static final class ViewHolder {
            public TextView keyView;
            public TextView valueView;
        }

        public DetailInfoAdapter(Context context, ArrayList items) {
            this.items = items;
            layoutRes = R.layout.list_item_detail_info;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // A null list counts as empty, so no rows are asked for.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0L;
        }

        @Override
        public final Object getItem(int position) {
            return this.items == null ? null : this.items.get(position);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            DetailInfoAdapter.ViewHolder viewHolder;

            if (convertView != null) {
                viewHolder = (DetailInfoAdapter.ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(layoutRes, null);
                viewHolder = new DetailInfoAdapter.ViewHolder();
                viewHolder.keyView = (TextView) convertView.findViewById(R.id.tv_key);
                viewHolder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(viewHolder);
            }

            Pair<String, String> item = this.items.get(position);
            viewHolder.keyView.setText(item.first);
            viewHolder.valueView.setText(item.second);
            return convertView;
        }
    }

    /**
     * Builds the "open with" and "detail" right title-bar buttons; "open with" is kept in
     * openWithItem so per-video code can hide it. setVideoList calls this once, when it first
     * builds the player.
     */
    public List<TitleBar.TitleButton> buildTitleBarActions() {
        List<TitleBar.TitleButton> actions = new ArrayList<>();
        TitleBar.IconRes bitmapImage2 = new TitleBar.IconRes(R.drawable.ic_open_with);
        TitleBar.TextRes res2 = new TitleBar.TextRes(R.string.open_with);
        this.openWithItem = new TitleBar.TitleButton(bitmapImage2, res2, new io.bidmachine.ads.networks.adaptiverendering.e_2(this));
        actions.add(this.openWithItem);

        TitleBar.IconRes bitmapImage = new TitleBar.IconRes(R.drawable.ic_detail_info);
        TitleBar.TextRes res = new TitleBar.TextRes(R.string.detail);
        actions.add(new TitleBar.TitleButton(bitmapImage, res, new DelegatingCallback(this, 5)));
        return actions;
    }

    public final int getCurrentVideoIndex() {
        // Returns -1 while no player manager exists.
        if (this.videoPlayManager != null) {
            return this.videoPlayManager.getCurrentIndex();
        }
        return -1;
    }

    public void onPlayerReset() {
    }

    /**
     * Moves playback into a floating window and closes this screen. It stops if there is no
     * manager, the fragment is detached or being removed, the window cannot be made, there is no
     * activity, or there is no VideoView. The queue is cached first so a later setVideoList can
     * pick it up.
     */
    public final void showFloatingWindow() {
        if (this.videoPlayManager == null) {
            LOG.error("showFloatingWindow but mVideoPlayManager is null", null);
            return;
        }
        if (isDetached() || isRemoving()) {
            LOG.error("Is detached or is removing, cancel showing floating window.", null);
            return;
        }
        DataCacheManager.getInstance().put(playingIndexManager, "playing_index_manager");
        FloatingWindowView float_view = createFloatingWindow(AppContext.applicationContext);
        if (float_view == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewConfig config = new ViewConfig();
        VideoView videoView = videoPlayManager.getVideoView();
        if (videoView == null) {
            LOG.error("Failed to get VideoView", null);
            return;
        }
        int currentVideoIndex = getCurrentVideoIndex();
        MediaUriProvider dataProvider = videoPlayManager.dataProvider;
        // When the provider contains the current index, the on-screen view size is used; otherwise
        // the decoded video width and height are used.
        if (dataProvider.containsIndex(currentVideoIndex)) {
            config.positionX = videoView.getView().getWidth();
            config.positionY = videoView.getView().getHeight();
        } else {
            config.positionX = videoView.getVideoWidth();
            config.positionY = videoView.getVideoHeight();
        }
        config.width = getCurrentVideoIndex();
        if (videoPlayManager != null) {
            MediaUriProvider mediaUriProvider = videoPlayManager.dataProvider;
            if (mediaUriProvider != null) {
                mediaUriProvider.getItemId(getCurrentVideoIndex());
            }
        }
        // The useExoPlayer flag is passed through as hideOnStart, and the current activity class
        // and intent extras go along with it.
        config.hideOnStart = useExoPlayer;
        config.targetActivity = requireActivity().getClass();
        config.extras = intentExtras;
        // The activity finishes only after the window accepts the config and is shown; if binding
        // fails, the screen stays open.
        if (float_view.bindParams(config)) {
            float_view.showWindow();
            activity.finish();
        } else {
            LOG.error("Failed to load data into floating view", null);
        }
    }

    public void onVideoPrepared(int position) {
    }

    public void onVideoListEnd() {
    }

    public void onVideoStopped() {
    }

    public void onStoragePermissionRequested() {
    }

    public void saveVideoCapture(Bitmap bitmap) {
        // On Android 11 and later (SDK_INT above Q) the capture is saved without asking. Older
        // versions need WRITE_EXTERNAL_STORAGE; without it the bitmap waits in pendingCapture
        // while the request runs through DelegatingCallbacks, and onStoragePermissionRequested is
        // called. permissionHelper is created in onViewCreated.
        if (bitmap == null) {
            LOG.error("saveVideoCapture: bitmap is null", null);
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveBitmapToFile(bitmap);
            return;
        }

        String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!permissionHelper.hasPermissions(requiredPermissions)) {
            pendingCapture = bitmap;
            permissionHelper.requestPermissions(requiredPermissions, new DelegatingCallbacks(BaseCastViewFragment.this), true, false);
            onStoragePermissionRequested();
            return;
        }

        saveBitmapToFile(bitmap);
    }

    public final void saveBitmapToFile(Bitmap bitmap) {
        // Names the file video_capture_ plus a local timestamp in the yyMMdd_HHmmss pattern plus
        // .jpg, inside the public Pictures directory, which is created when missing.
        // SaveBitmapTask writes it on a new thread, so this returns before the file exists; two
        // captures in the same second get the same name.
        long currentTimestamp = System.currentTimeMillis();
        String sdf = new SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault()).format(new Date(currentTimestamp));
        String fileName = "video_capture_" + sdf + ".jpg";
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }

        File file = new File(picturesDir, fileName);
        new Thread(new SaveBitmapTask(this, file, bitmap, fileName)).start();
    }

    public void loadVideoData(PlayRequest request) {
        // Finishes the activity when the request has no extras or there are no media items.
        // Otherwise a negative start index becomes 0; the first call builds the player through
        // setVideoList, and later calls put the items into the existing list and play the index.
        Bundle extras = request.extras;
        if (extras == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            LOG.debug("No intentExtrasBundle set");
            return;
        }

        if (uriDataList == null || uriDataList.isEmpty()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            LOG.debug("No ARGUMENT_KEY_URI_DATA_LIST or ARGUMENT_KEY_URI_DATA set");
            return;
        }

        int videoIndex = request.startIndex;
        if (videoIndex < 0) {
            videoIndex = 0;
        }
        MediaUriProvider dataProvider = videoPlayManager == null ? null : videoPlayManager.dataProvider;
        if (dataProvider == null) {
            setVideoList(new ListPlayList(uriDataList), this.extraBundle, videoIndex, request.finishIfEmpty);
        } else {
            ((ListPlayList) dataProvider).items = uriDataList;
            playVideoAt(videoIndex);
        }
    }

    /**
     * Installs a media list and plays videoIndex. The first call with an activity builds the title
     * bar, manager, presenter, queue, listener and players; later calls only replace the playlist.
     * Afterwards the overlays are hidden for an empty list and shown again when items return.
     */
    public final void setVideoList(final MediaUriProvider mediaUriProvider, Bundle bundle, int videoIndex, boolean finishIfEmpty) {
        extraBundle = bundle;
        if (videoIndex < 0) {
            videoIndex = 0;
        }

        int itemCount = mediaUriProvider.getCount();
        // An empty list with finishIfEmpty set closes the provider and ends the activity; without
        // the flag, setup continues and the block at the end hides the controls.
        if (itemCount == 0 && finishIfEmpty) {
            Preconditions2.closeQuietly(mediaUriProvider);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }

            return;
        }

        // With no activity the player is not built, videoPlayManager stays null, and playVideoAt
        // below does nothing.
        if (videoPlayManager == null) {
            final FragmentActivity activity2 = this.getActivity();
            if (activity2 != null) {
                final ArrayList<TitleBar.TitleButton> rightButtons = new ArrayList<>();
                TitleBar.Configure configure = titleBar.getConfigure();
                // Sets up a white-on-controller_bg title bar with a back arrow and no elevation;
                // the right-button list starts empty until buildTitleBarActions fills it after
                // playback starts.
                configure.setLeftBackButton(R.drawable.th_ic_vector_arrow_back, new com.applovin.impl.mediation.debugger.ui.testmode.e_2(activity2, 3));
                configure.setMode(3);
                TitleBar titleBar = configure.titleBar;
                titleBar.rightButtons = rightButtons;
                titleBar.titleTextColor = ColorResolver.getColor(this.requireContext(), R.color.white);
                titleBar.buttonTintColor = ColorResolver.getColor(this.requireContext(), R.color.white);
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.MIDDLE;
                titleBar.titleLayout.getClass();
                configure.setBackgroundColorRes(R.color.controller_bg);
                titleBar.elevation = 0.0f;
                TitleBarListener titleBarListener = new TitleBarListener(this);
                titleBar.listener = titleBarListener;
                configure.apply();
            }

            final View rootView = this.rootView;
            Context context = getActivity();
            if (context != null) {
                RelativeLayout videoLayout = rootView.findViewById(R.id.rl_video_view);
                videoPlayManager = new VideoPlayManagerImpl(this.getContext());
                VideoRemotePlayView remoteView = rootView.findViewById(R.id.view_video_remote_play);

                VideoPlayerPresenter presenter = new VideoPlayerPresenter(this, rootView, titleBar);
                presenter.callbackHolder = new ForwardingCallback(this);
                playerUi = presenter;
                if (hidePlaylist) {
                    presenter.playlistButtonView.setVisibility(View.GONE);
                }

                // A queue left in DataCacheManager by showFloatingWindow is reused, so its state
                // carries over; otherwise a new queue starts with the saved repeat mode.
                PlayQueue playQueue = (PlayQueue) DataCacheManager.getInstance().get("playing_index_manager");
                if (playQueue == null) {
                    getContext();
                    RepeatMode repeatMode = AdConfigProvider.getRepeatMode(this.getContext());
                    playQueue = new PlayQueue(repeatMode);
                }
                this.playingIndexManager = playQueue;
                VideoPlayManagerImpl playerManager = videoPlayManager;
                Context context1 = this.getContext();
                VideoPlayManagerImpl callback = videoPlayManager;
                // Connects the listener, local view player, remote presenter and presenter to the
                // manager.
                playerManager.managerCallback = new PlayerListener(context1, callback);

                VideoViewPlayer viewPlayer = new VideoViewPlayer(this.getContext(), videoLayout, useExoPlayer);
                RemotePlayerPresenter remotePresenter = new RemotePlayerPresenter(context.getApplicationContext(), remoteView);
                VideoPlayerPresenter currentPresenter = playerUi;
                PlayQueue currentQueue = playingIndexManager;
                callback.videoViewPlayer = viewPlayer;
                callback.remotePresenter = remotePresenter;
                // The local player and the remote presenter report to the same playbackListener,
                // so progress arrives the same way for local and cast playback.
                remotePresenter.listener = viewPlayer.progressListener = callback.playbackListener;
                callback.playerView = currentPresenter;
                currentPresenter.setVideoViewFetcher(new ViewProviderFactory(callback, 2));

                VideoPlayerView.PlayerController controller = callback.playerView;
                Context context4 = callback.context;
                // Play speed is read from "play_speed" in "th_video_player_config", with 1.0 when
                // it is unset.
                SharedPreferences prefs = context4.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                float speed = prefs != null ? prefs.getFloat("play_speed", 1.0f) : 1.0f;
                controller.setPlaySpeed(speed);

                callback.playerView.bindControls(callback.playerCallback);
                callback.castController = ThinkCastController.getInstance();
                callback.playQueue = currentQueue;
                callback.playerView.showControls();

                // The playlist and repeat mode are set after the wiring; the player view is
                // stopped and unmuted before the first playVideoAt.
                videoPlayManager.setPlaylist(mediaUriProvider);
                videoPlayManager.setRepeatMode(AdConfigProvider.getRepeatMode(this.getContext()));
                videoPlayManager.playerView.stop();
                videoPlayManager.playerView.setMuted(false);

                if (showControllerWhenOpen) {
                    videoPlayManager.showController(false);
                }
                if (showCastDetectionWhenOpen) {
                    videoPlayManager.startCastDetection();
                }
            }

            // Plays first and then adds the title buttons; without an activity, the play call does
            // nothing because there is no manager.
            this.playVideoAt(videoIndex);
            List<TitleBar.TitleButton> actions = this.buildTitleBarActions();
            if (!actions.isEmpty()) {
                this.titleBar.setRightButtons(actions);
            }
        } else {
            // Reuse path: the same manager gets the new list and plays the index.
            videoPlayManager.setPlaylist(mediaUriProvider);
            this.playVideoAt(videoIndex);
        }

        VideoPlayerPresenter player = playerUi;
        if (player != null) {
            View handler = player.lockView;
            View coverView = player.coverView;
            TitleBar playerTitleBar = player.titleBar;
            View bar = player.bottomBarView;

            // If the playlist has no videos
            if (itemCount == 0) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (playerTitleBar != null) {
                    playerTitleBar.setRightButtonCount(0);
                    playerTitleBar.setTitleText("");
                    playerTitleBar.refreshLayout();
                }
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                if (handler != null) {
                    handler.setVisibility(View.GONE);
                }
                // Marks the controls as hidden, so a later call with items shows them again in the
                // branch below.
                player.isCoverLocked = true;
                return;
            }

            // If the cover is currently locked and we have a new video
            if (player.isCoverLocked) {
                player.isCoverLocked = false;

                if (bar != null && bar.getVisibility() != View.VISIBLE) {
                    bar.setVisibility(View.VISIBLE);
                }

                if (playerTitleBar != null) {
                    TitleBar.TitleButton castButtonItem = player.castButtonItem;
                    // With a visible cast button the title bar shows 3 right buttons, otherwise 2.
                    int rightCount = (castButtonItem == null || !castButtonItem.visible) ? 2 : 3;
                    playerTitleBar.setRightButtonCount(rightCount);
                    playerTitleBar.refreshLayout();
                }

                if (coverView != null && coverView.getVisibility() != View.VISIBLE) {
                    coverView.setVisibility(View.VISIBLE);
                }
                if (handler != null && handler.getVisibility() != View.VISIBLE) {
                    handler.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Pauses local playback unless it is already paused; it does nothing when the activity is
     * missing or destroyed, and non-local playback keeps running.
     */
    public final void pausePlayback() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        if (videoPlayManager != null && videoPlayManager.playMode == SourceType.Local) {
            PlayState playState = videoPlayManager.playState;
            if (playState != PlayState.Pause) {
                videoPlayManager.pauseAndNotify(false, true);
            }
        }
    }

    /**
     * Logs the index and asks the manager to play it; does nothing before the manager exists.
     */
    public final void playVideoAt(int videoIndex) {
        LOG.debug(androidx.activity.b_2.a("==> playVideo, videoIndex: ", videoIndex));
        if (this.videoPlayManager == null) {
            return;
        }

        this.videoPlayManager.playAt(videoIndex);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PlayState state = this.videoState;
        if (state == null && this.videoPlayManager != null) {
            state = this.videoPlayManager.stateToRestore();
        }
        outState.putString("video_state_before_refresh_data", state == null ? "" : state.name());
        outState.putInt("current_index", getCurrentVideoIndex());
        outState.putLong("current_id", (this.videoPlayManager != null && this.videoPlayManager.dataProvider != null) ? this.videoPlayManager.dataProvider.getItemId(getCurrentVideoIndex()) : -1L);
        outState.putInt("phone_rotation", this.phoneRotation);
        outState.putBoolean("playing_with_3rd", this.playingWith3rd);
        outState.putBoolean("return_from_other_player", this.returnFromOtherPlayer);
        outState.putBoolean("cannot_open", this.cannotOpen);
        outState.putBoolean("is_view_locked", this.isViewLocked);
        outState.putBundle("extra_bundle", this.extraBundle);
    }

    /**
     * From the arguments; onViewCreated adds FLAG_SECURE to the window when set, which blocks
     * screenshots and display on non-secure screens.
     */
    public boolean isSecure = false;
    /**
     * From the arguments; passed to VideoViewPlayer and to the floating window's hideOnStart.
     */
    public boolean useExoPlayer = false;


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FloatingWindowView existingFloatingView = FloatingWindowHolder.floatingView;
        if (existingFloatingView != null) {
            existingFloatingView.removeWindow();
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!skipGuide) {
            SharedPreferences prefs = getContext().getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
            // The guide flag is written right after starting GuideActivity, not when the guide
            // closes, so the guide opens only once even if the user leaves it at once.
            if (prefs == null || !prefs.getBoolean("has_shown_video_guide", false)) {
                startActivity(new Intent(getContext(), GuideActivity.class));
                prefs = getContext().getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                if (editor != null) {
                    editor.putBoolean("has_shown_video_guide", true);
                    editor.apply();
                }
            }
        }

        AndroidUtils.setStatusBarColor(activity.getWindow(), ColorResolver.getColor(requireContext(), R.color.black));
        activity.getWindow().setNavigationBarColor(ColorResolver.getColor(requireContext(), R.color.black));

        // On Android 9 and later, content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            CutoutShortEdgesHelper.setCutoutModeShortEdges(attributes);
            activity.getWindow().setAttributes(attributes);
        }

        if (isSecure) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        handler = new Handler();
        orientationListener = new OrientationEventListener(getContext()) {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int orientation) {
                // Ignores readings while the view is locked and any reading below 15 degrees,
                // which also covers the unknown value -1.
                if (isViewLocked) return;
                if (Math.abs(orientation) < 15) return;

                // Round the sensor angle to the nearest quarter turn (0..3)
                int newRotation = ((orientation + 45) / 90) % 4;
                // Example: 100 degrees gives (145/90)%4 = 1, 260 gives 3, and 350 gives (395/90)%4
                // = 0; nothing happens when the quarter turn matches the last one.
                if (phoneRotation == newRotation) return;

                int orientationBefore = getResources().getConfiguration().orientation;
                int requestedOrientation = activity.getRequestedOrientation();
                int accelerometer_rotation = Settings.System.getInt(requireContext().getContentResolver(), "accelerometer_rotation", 0);
                int user_rotation = Settings.System.getInt(requireContext().getContentResolver(), "user_rotation", 0);
                StringBuilder builder = new StringBuilder("old phone rotation:");
                builder.append(phoneRotation).append(", new phone rotation:").append(newRotation).append(", request orientation:");
                builder.append(requestedOrientation).append(", activity orientation:").append(orientationBefore)
                        .append(", system rotate setting:");
                LOG.debug(builder.append(accelerometer_rotation).append(", user rotate setting:").append(user_rotation).toString());
                // The rotation is recorded before the auto-rotate check, so a turn made with
                // auto-rotate off is remembered and not acted on later.
                phoneRotation = newRotation;

                // Orientation is only requested when the system auto-rotate setting is 1.
                if (accelerometer_rotation != 1) return;

                // Quarter turn 1 maps to reverse landscape, 3 to sensor landscape, and 0 or 2 to
                // sensor portrait.
                if (newRotation == 1) {
                    LOG.debug("Changed to landscape");
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    return;
                }

                if (newRotation == 3) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    return;
                }

                LOG.debug("Changed to portrait");
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        };
        orientationListener.enable();
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the player view reports playing, back calls reset on it instead of
                // leaving. While the manager is seeking, a task is posted for 200 ms later.
                // Otherwise the screen fades out or finishes.
                if (videoPlayManager != null) {
                    if (videoPlayManager.playerView.isPlaying()) {
                        videoPlayManager.playerView.reset();
                        return;
                    }
                    if (videoPlayManager.seeking) {
                        new Handler().postDelayed(new com.applovin.mediation.nativeAds.b_2(videoPlayManager, 9), 200L);
                        return;
                    }
                }

                View fadeOutView = BaseCastViewFragment.this.fadeOutView;
                if (fadeOutView == null) {
                    activity.finish();
                    return;
                }

                if (fadeOutView != null) {
                    Animation fadeOutAnimation = AnimationUtils.loadAnimation(BaseCastViewFragment.this.requireContext(), R.anim.fade_out);
                    fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(BaseCastViewFragment.this));
                    BaseCastViewFragment.this.fadeOutView.startAnimation(fadeOutAnimation);
                }
            }
        });

        // Created before loadVideoData so that saveVideoCapture can check permissions once
        // playback starts.
        permissionHelper = new PermissionRequester(getContext(), R.string.video_screenshot);
        permissionHelper.start();

        // finishIfEmpty is true, so an empty starting list closes the screen.
        PlayRequest playRequest = new PlayRequest();
        playRequest.extras = intentExtras;
        playRequest.startIndex = initialVideoIndex;
        playRequest.finishIfEmpty = true;
        loadVideoData(playRequest);
    }

    @Override
    public final View onCreateView(LayoutInflater LayoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            uriDataList = args.getParcelableArrayList("argument_key_uri_data_list");
            if (uriDataList == null || uriDataList.isEmpty()) {
                RemoteMediaData uriData = (RemoteMediaData)args.getParcelable("argument_key_uri_data");
                if (uriData != null) {
                    uriDataList = new ArrayList<>(Collections.singletonList(uriData));
                }
            }

            isSecure = args.getBoolean("argument_key_is_secure");
            useExoPlayer = args.getBoolean("argument_use_exo_player");
            hidePlaylist = args.getBoolean("argument_key_hide_playlist");
            skipGuide = args.getBoolean("argument_key_skip_guide");
            showControllerWhenOpen = args.getBoolean("argument_show_controller_when_open");
            showCastDetectionWhenOpen = args.getBoolean("argument_show_cast_detection_when_open");
            initialVideoIndex = args.getInt("argument_key_initial_video_index", -1);
            long currentId = args.getLong("argument_key_current_id", -1);
            intentExtras = args.getBundle("argument_intent_extras_bundle");
        }

        if (savedInstanceState != null) {
            String stateName = savedInstanceState.getString("video_state_before_refresh_data", "");
            // The saved name must be empty or the name of a PlayState constant; valueOf throws
            // IllegalArgumentException for any other string.
            videoState = TextUtils.isEmpty(stateName) ? PlayState.Unknown : PlayState.valueOf(stateName);
            phoneRotation = savedInstanceState.getInt("phone_rotation");
            // The saved current index replaces the argument index, so recreation resumes at the
            // same item.
            initialVideoIndex = savedInstanceState.getInt("current_index");
            long savedId = savedInstanceState.getLong("current_id");
            playingWith3rd = savedInstanceState.getBoolean("playing_with_3rd");
            returnFromOtherPlayer = savedInstanceState.getBoolean("return_from_other_player");
            cannotOpen = savedInstanceState.getBoolean("cannot_open");
            isViewLocked = savedInstanceState.getBoolean("is_view_locked");
            extraBundle = savedInstanceState.getBundle("extra_bundle");
        }

        rootView = LayoutInflater.inflate(R.layout.fragment_cast_video, viewGroup, false);
        titleBar = rootView.findViewById(R.id.title_bar);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            this.returnFromOtherPlayer = true;
            if (this.videoPlayManager != null) {
                this.playVideoAt(this.videoPlayManager.getCurrentIndex());
            }

            this.playingWith3rd = false;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        VideoPlayerPresenter playerUi = this.playerUi;
        if (playerUi != null) {
            PlaySpeedPopupView speedPanel = playerUi.speedPanel;
            // The speed panel is reopened only while showing, at its current speed; the playlist
            // popup is reopened whenever it exists, with its data, index and repeat mode.
            if (speedPanel != null && speedPanel.showing) {
                List<PlaySpeed> playSpeeds = speedPanel.playSpeeds;
                speedPanel.show(speedPanel.currentSpeedIndex, playSpeeds);
            }

            PlaylistPopupView playlistView = playerUi.playlistView;
            if (playlistView != null) {
                playlistView.show(playlistView.adapter.dataSource, playlistView.currentIndex, playlistView.repeatMode);
            }

            VideoBottomBarView bottomBarView = playerUi.bottomBarView;
            if (bottomBarView != null) {
                bottomBarView.refreshLayout();
            }

            View videoView = playerUi.getVideoView();
            if (videoView != null) {
                // Moves the view back to its layout position and sets scale 1 around the top-left
                // and then the center, so no leftover scale remains at either pivot; the cover
                // offsets and fit flags are cleared too.
                videoView.setX((float)videoView.getLeft());
                videoView.setY((float)videoView.getTop());
                videoView.setPivotX(0.0f);
                videoView.setPivotY(0.0f);
                videoView.setScaleX(1.0f);
                videoView.setScaleY(1.0f);
                videoView.setPivotX(((float)videoView.getWidth()) / 2.0f);
                videoView.setPivotY(((float)videoView.getHeight()) / 2.0f);
                videoView.setScaleX(1.0f);
                videoView.setScaleY(1.0f);
                playerUi.isAdaptedToScreen = false;
                VideoCoverView coverView = playerUi.coverView;
                coverView.setMSetPivot(false);
                coverView.offsetX = 0.0f;
                coverView.offsetY = 0.0f;
                playerUi.isScaledToFit = false;
                // Uses the bottomBarView read above to line the bar up with the reset video view.
                bottomBarView.alignTo(videoView);
            }
        }
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void onCreate(Bundle savedInstanceState) {
        // registerForActivityResult must be called before the fragment is created, which is why it
        // is here in onCreate; the result callback is built from this fragment and code 3.
        super.onCreate(savedInstanceState);
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new io.bidmachine.e_2(this, 3));
    }

    /**
     * Overridable factory; the context is cast to Application, so callers must pass the
     * application context, as showFloatingWindow does.
     */
    public FloatingWindowView createFloatingWindow(final Context context) {
        return new FloatingWindowView((Application) context);
    }

    public final void openWithExternalApp(final Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = MimeTypes.getMimeType(getContext(), uri);
        if (TextUtils.isEmpty(mimeType) || mimeType.equals("*/*")) {
            mimeType = "video/*";
        }

        Uri shareUri = uri;
        if (uri.toString().startsWith("file://") && !uri.toString().startsWith("file:///android_asset/")) {
            String path = Uri.decode(uri.toString().substring(7));
            File file = new File(path);
            shareUri = AndroidUtils.getShareUri(getContext(), file);
        }

        intent.setDataAndType(shareUri, mimeType);
        // Lets the receiving app read the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // playingWith3rd is set only after the launch succeeds; a missing handler or a
            // SecurityException shows the play-error toast instead.
            this.startActivityForResult(intent, 1002);
            this.playingWith3rd = true;
        } catch (ActivityNotFoundException | SecurityException exception) {
            LOG.error(null, exception);
            Toast.makeText(this.getContext(), R.string.failed_to_play_the_video, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.videoPlayManager != null) {
            videoPlayManager.destroy2();
        }

        if (this.orientationListener != null) {
            this.orientationListener.disable();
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
        pausePlayback();
    }

    /**
     * Resumes only a paused player that the user did not pause, so a manual pause holds across
     * leaving and returning; onResume calls this.
     */
    public final void resumePlaybackIfPaused() {
        VideoPlayManagerImpl videoPlayManager = this.videoPlayManager;
        if (videoPlayManager != null && videoPlayManager.playState == PlayState.Pause) {
            if (!videoPlayManager.pausedByUser) {
                videoPlayManager.resumePlayback(false, false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumePlaybackIfPaused();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.videoPlayManager != null) {
            this.videoPlayManager.playerView.showControls();
        }
    }
}
