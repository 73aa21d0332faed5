package ora.browser.filebrowser.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import browser.web.file.ora.R;

import cast.photo.BaseCastViewFragment;
import cast.photo.CastDeviceDialogFragment;

import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.device.DataCacheManager;
import app.player.RemoteMediaData;
import app.interstitial.InterstitialAds;
import app.listeners.DispatchAdapter;
import app.media3.ActionDispatcher;
import app.inputmethod.DelegatingCallback;
import app.ui.listeners2.ActivityClickListener;
import app.player.floating.FloatingWindowView;
import app.web.LinkTextUtils;
import analytics.AnalyticsTracker;
import app.core3.Logger2;
import download.notification.NotificationHelper;
import media.picker.ItemCursor;
import media.picker.ItemsLoader;
import media.picker.MediaItem;
import castcore.CastDevice;
import playback.PlayRequest;
import app.base.presenter.PresenterLifecycle;
import compat.ColorResolver;
import files.FileBrowserState;

import com.welvelix.common.ui.view.TitleBar;

import mvp.PresenterBinding;

import contract.CastDLNAVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ora.browser.filebrowser.ui.presenter.CastDLNAVideoPresenter;

@PresenterBinding(CastDLNAVideoPresenter.class)
public class CastDLNAVideoActivity extends BaseActivity<CastDLNAVideoPresenter> implements CastDLNAVideoView, CastDeviceDialogFragment.CastDeviceDialogListener, AnalyticsScreen {
    public static final int INITIAL_INDEX;
    /**
     * Bottom view looked up in onCreate. loadVideoData attaches its click listener, so that call
     * relies on onCreate having already assigned it.
     */
    public View bottomBar;
    public List<MediaItem> videoList = new ArrayList();
    /**
     * Position in videoList, taken in onCreate from the "video_index" extra (default 0) and handed
     * to the fragment and to the floating window.
     */
    public int currentIndex = 0;

    /**
     * Video fragment whose callbacks are implemented against the hosting CastDLNAVideoActivity.
     * Each overridden callback returns early, or returns null, when getActivity() is null because
     * the fragment is no longer attached.
     */
    public static class VideoFragment extends BaseCastViewFragment<PresenterLifecycle> {
        @Override
        public void onPlayerReset() {
            FragmentActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public void onVideoStopped() {
            FragmentActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public void onVideoPrepared(int width) {
            FragmentActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public void onVideoListEnd() {
            FragmentActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            int initialIndex = CastDLNAVideoActivity.INITIAL_INDEX;
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public void onStoragePermissionRequested() {
            FragmentActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        /**
         * Wraps the activity's list in a fresh ItemCursor and hands it, with currentIndex, to the
         * fragment registered under "VIDEO_FRAGMENT" rather than directly to this instance.
         */
        @Override
        public void loadVideoData(PlayRequest request) {
            CastDLNAVideoActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            ItemCursor videoCursor = new ItemCursor();
            videoCursor.setItems(activity.videoList);
            int videoIndex = activity.currentIndex;
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if (fragment != null) {
                fragment.setVideoList(videoCursor, null, videoIndex, true);
            }
            // The bottom bar's listener is set each time data is loaded. bottomBar is only
            // assigned in the activity's onCreate, so this must not run before that.
            activity.bottomBar.setOnClickListener(new ActivityClickListener(activity, 1));
        }

        /**
         * Builds the floating player window from the same list and index the fragment plays. The
         * context is cast to Application, so callers must pass an Application context or the cast
         * fails.
         */
        @Override
        public FloatingWindowView createFloatingWindow(Context context) {
            CastDLNAVideoActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return null;
            }
            return new ItemsLoader((Application) context, activity.videoList, activity.currentIndex);
        }

        /**
         * Title bar menu with three entries: share, open with and detail. Each is built from an
         * icon, a label and a listener bound to the activity with its own numeric code.
         */
        @Override
        public List<TitleBar.TitleButton> buildTitleBarActions() {
            CastDLNAVideoActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return null;
            }
            List<TitleBar.TitleButton> actions = new ArrayList<>();
            actions.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_share), new TitleBar.e_2(R.string.share), new DelegatingCallback(activity, 5)));
            actions.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_open_with), new TitleBar.e_2(R.string.open_with), new ActionDispatcher(activity, 5)));
            actions.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_detail_info), new TitleBar.e_2(R.string.detail), new DispatchAdapter(activity, 6)));
            return actions;
        }

        /**
         * Finds the fragment by tag and runs the base capture-saving code on that instance through
         * superSaveVideoCapture, because super cannot be invoked on another object directly.
         */
        @Override
        public void saveVideoCapture(Bitmap bitmap) {
            CastDLNAVideoActivity activity = (CastDLNAVideoActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if (fragment != null) {
                fragment.superSaveVideoCapture(bitmap);
            }
        }

        // Runs the base implementation on the given fragment instance.
        private void superSaveVideoCapture(Bitmap bitmap) {
            super.saveVideoCapture(bitmap);
        }
    }

    static {
        INITIAL_INDEX = 0;
        Logger2.create(CastDLNAVideoActivity.class);
    }

    /**
     * Pauses the tagged fragment's playback and does nothing when no fragment is attached. It is
     * called when the cast dialog attaches and when the device list closes.
     */
    public void closeVideoFragment() {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment != null) {
            fragment.pausePlayback();
        }
    }

    /**
     * The list travels through DataCacheManager rather than the intent, so only the index and two
     * boolean flags are extras. onCreate copies the flags into the fragment arguments and stores
     * the index in currentIndex.
     */
    public static void start(Activity from, ArrayList<MediaItem> videoList, int initialVideoIndex) {
        FileBrowserState.getInstance().reset();
        DataCacheManager.getInstance().put(videoList, "video_player://videos");
        Intent intent = new Intent(from, CastDLNAVideoActivity.class);
        intent.putExtra("video_index", initialVideoIndex);
        intent.putExtra("skip_slide_tip_show", true);
        intent.putExtra("use_exoplayer", true);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cast_view);
        // Visibility 0 clears any system UI flags left on the decor view, so the system bars show
        // normally.
        getWindow().getDecorView().setSystemUiVisibility(0);
        // Fresh starts only. After recreation the FragmentManager restores the existing fragment
        // with its arguments, and adding another would put a second fragment under the same tag.
        if (savedInstanceState == null) {
            VideoFragment videoFragment = new VideoFragment();
            Intent intent = getIntent();
            ArrayList<RemoteMediaData> uriDataList = intent.getParcelableArrayListExtra("url_data_list");
            RemoteMediaData remoteMediaData = (RemoteMediaData) intent.getParcelableExtra("url_data");
            boolean isSecureMode = intent.getBooleanExtra("secure", false);
            boolean useExoPlayer = intent.getBooleanExtra("use_exoplayer", false);
            boolean skipGuide = intent.getBooleanExtra("skip_slide_tip_show", false);
            boolean hidePlaylist = intent.getBooleanExtra("hide_playlist", false);
            // The fragment's starting index comes from "current_index" with default -1. This is
            // separate from the "video_index" extra that start() writes and that is stored in
            // currentIndex further down.
            int initialVideoIndex = intent.getIntExtra("current_index", -1);
            long currentId = intent.getLongExtra("current_id", -1);
            boolean showControllerWhenOpen = intent.getBooleanExtra("show_controller_when_open", false);
            boolean showCastDetectionWhenOpen = intent.getBooleanExtra("show_cast_detection_when_open", false);
            Bundle intentExtrasBundle = intent.getExtras();
            Bundle bundleForFragment = new Bundle();
            bundleForFragment.putParcelableArrayList("argument_key_uri_data_list", uriDataList);
            bundleForFragment.putParcelable("argument_key_uri_data", remoteMediaData);
            bundleForFragment.putBoolean("argument_key_is_secure", isSecureMode);
            bundleForFragment.putBoolean("argument_use_exo_player", useExoPlayer);
            bundleForFragment.putBoolean("argument_key_skip_guide", skipGuide);
            bundleForFragment.putBoolean("argument_key_hide_playlist", hidePlaylist);
            bundleForFragment.putBoolean("argument_show_controller_when_open", showControllerWhenOpen);
            bundleForFragment.putBoolean("argument_show_cast_detection_when_open", showCastDetectionWhenOpen);
            bundleForFragment.putInt("argument_key_initial_video_index", initialVideoIndex);
            bundleForFragment.putLong("argument_key_current_id", currentId);
            // The full extras bundle is forwarded as well, alongside the individually copied
            // values.
            bundleForFragment.putBundle("argument_intent_extras_bundle", intentExtrasBundle);
            videoFragment.setArguments(bundleForFragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_container, videoFragment, "VIDEO_FRAGMENT");
            ft.commit();
        }
        // This part runs on every creation, including recreation, so videoList and currentIndex
        // are restored from the cache and the intent even when the fragment was not re-added.
        Intent intent2 = getIntent();
        if (intent2 == null) {
            finish();
            return;
        }
        this.bottomBar = findViewById(R.id.cl_bottom);
        this.currentIndex = intent2.getIntExtra("video_index", 0);
        this.videoList = (List) DataCacheManager.getInstance().get("video_player://videos");
        AnalyticsTracker.getInstance().trackEvent("ACT_EnterDLNAVideoCast", null);
    }

    // The fragment's title bar exists only once its view is created, which onStart does.
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        VideoFragment videoFragment2 = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        TitleBar videoTitleBar = videoFragment2 == null ? null : videoFragment2.titleBar;
        if (videoTitleBar != null) {
            // Sets the popup menu background, a transparent bar background and white for two
            // colour fields directly on the TitleBar. configure.b() then applies them, so it must
            // come after the assignments.
            TitleBar.a_2 configure = videoTitleBar.getConfigure();
            Drawable menuBackgroundDrawable = ColorResolver.getDrawable(this, R.drawable.shape_bg_titlebar_popup_menu_video_player);
            videoTitleBar.r = menuBackgroundDrawable;
            int backgroundColor = ColorResolver.getColor(this, R.color.transparent);
            videoTitleBar.i = backgroundColor;
            videoTitleBar.m_2 = ColorResolver.getColor(this, R.color.white);
            videoTitleBar.j = ColorResolver.getColor(this, R.color.white);
            configure.b();
        }
    }

    // The activity only closes once the interstitial ad flow has completed.
    @Override
    public void finish() {
        // Both outcomes, ad shown or failed to show, end in finishWithoutAd, the only place
        // super.finish() is called. Every finish() call in this class, including the one in
        // onCreate, makes the ad request first.
        InterstitialAds.loadInterstitial(this, "I_CastDlnaVideoEnd", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                CastDLNAVideoActivity.finishAfterAdDismissed(CastDLNAVideoActivity.this);
            }

            @Override
            public void onFailedToShow(Activity activity) {
                CastDLNAVideoActivity.finishAfterAdShown(CastDLNAVideoActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flushes pending notifications each time the activity returns to the foreground.
        NotificationHelper.flushPendingNotifications(this);
    }

    @Override
    public void onDeviceListClosed() {
        // Closing the device list opens the web cast guide and pauses local playback.
        startActivity(new Intent(this, CastGuideActivity.class));
        closeVideoFragment();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCastDeviceChosen(CastDevice deviceInfo) {
        // Records the chosen device's name under "to" before calling
        // LinkTextUtils.runInBackground().
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap params = new HashMap<>();
        params.put("to", deviceInfo.name);
        tracker.trackEvent("ACT_StartDLNAVideoCast", params);
        LinkTextUtils.runInBackground();
    }

    @Override
    public void onCastDialogAttached() {
        closeVideoFragment();
    }

    @Override
    public void onCastStarted() {
    }

    /**
     * Counterpart of onCastDialogAttached: playback paused there is resumed here if the fragment
     * is still paused.
     */
    @Override
    public void onCastDialogDetached() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment != null) {
            videoFragment.resumePlaybackIfPaused();
        }
    }

    @Override
    public void onCastSettingsRequested() {
        startActivity(new Intent(this, CastHelpActivity.class));
    }

    /**
     * Both static helpers close the activity without the ad. They give the anonymous callback in
     * finish() a way to reach the private finishWithoutAd.
     */
    public static void finishAfterAdDismissed(CastDLNAVideoActivity activity) {
        activity.finishWithoutAd();
    }

    public static void finishAfterAdShown(CastDLNAVideoActivity activity) {
        activity.finishWithoutAd();
    }

    // Bypasses the ad flow of finish().
    private void finishWithoutAd() {
        super.finish();
    }
}
