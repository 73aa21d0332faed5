/*
 * Hosts one video fragment, tagged "VIDEO_FRAGMENT", which it builds from the launching intent's
 * extras on first creation. The nested fragment overrides base hooks to call the activity, which
 * looks the fragment up again by tag and calls back into it. For capture saving, title items and
 * video data, that round trip ends in the fragment's base-class implementation. Each lookup
 * returns early, or returns null, when the activity or fragment is absent, so hooks that fire
 * while detached or before the transaction has run do nothing.
 */
package com.welvelix.thvideoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.base.presenter.PresenterLifecycle;

import app.player.RemoteMediaData;

import app.player.floating.FloatingWindowView;

import app.ui5.InjectedActivity;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import playback.PlayRequest;

import java.util.ArrayList;
import java.util.List;

public class ThVideoViewActivity<P extends PresenterLifecycle> extends InjectedActivity<P> {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Returns null while no tagged fragment exists. Otherwise it casts context to Application, so
     * callers must pass the application context or the cast throws.
     */
    public FloatingWindowView createVideoViewModel(Context context) {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return null;
        }
        return new FloatingWindowView((Application) context);
    }

    /**
     * Goes through getPlaylistData, which calls the base createTitleBarItems. Calling the
     * fragment's own override instead would come back here and recurse.
     */
    public List<TitleBar.ButtonItem> getPlaylistItems() {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return null;
        }
        return fragment.getPlaylistData();
    }

    /**
     * Goes through setVideoData to reach the base setupVideoData. The fragment's override of
     * setupVideoData calls this method, so calling that override here would loop.
     */
    public void forwardVideoData(PlayRequest url) {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return;
        }
        fragment.setVideoData(url);
    }

    public void onVideoIndexChanged(int index) {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
    }

    /**
     * Pauses local playback in the tagged fragment. Without one, nothing happens.
     */
    public final void notifyFragmentUpdate() {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment != null) {
            fragment.pauseLocalPlayback();
        }
    }

    @Override
    public final void addMenuProvider(final MenuProvider menuProvider, LifecycleOwner lifecycleOwner, Lifecycle.State state) {
        super.addMenuProvider(menuProvider, lifecycleOwner, state);
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_activity_video_view);
        // Passing 0 clears all system UI visibility flags, so the status and navigation bars show.
        getWindow().getDecorView().setSystemUiVisibility(0);
        // Only on a fresh start. After recreation, the fragment manager restores the tagged
        // fragment with its arguments, and adding another would put two fragments under one tag.
        if (savedInstanceState == null) {
            VideoFragment fragment = new VideoFragment();
            Intent intent = getIntent();
            ArrayList urls = intent.getParcelableArrayListExtra("url_data_list");
            RemoteMediaData currentUrl = (RemoteMediaData) intent.getParcelableExtra("url_data");
            boolean isSecure = intent.getBooleanExtra("secure", false);
            boolean useExoPlayer = intent.getBooleanExtra("use_exoplayer", false);
            boolean skipGuide = intent.getBooleanExtra("skip_slide_tip_show", false);
            boolean hidePlaylist = intent.getBooleanExtra("hide_playlist", false);
            // -1 for the index and the id means not given. Both go into the arguments unchanged.
            int initialIndex = intent.getIntExtra("current_index", -1);
            long currentId = intent.getLongExtra("current_id", -1);
            boolean showControlBar = intent.getBooleanExtra("show_controller_when_open", false);
            boolean showCaster = intent.getBooleanExtra("show_cast_detection_when_open", false);
            // The whole extras bundle is forwarded as well, so keys that are not copied one by one
            // below still reach the fragment.
            Bundle intentExtras = intent.getExtras();
            // Each intent extra is copied under its own argument key. Missing booleans arrive as
            // false.
            Bundle args = new Bundle();
            args.putParcelableArrayList("argument_key_uri_data_list", urls);
            args.putParcelable("argument_key_uri_data", currentUrl);
            args.putBoolean("argument_key_is_secure", isSecure);
            args.putBoolean("argument_use_exo_player", useExoPlayer);
            args.putBoolean("argument_key_skip_guide", skipGuide);
            args.putBoolean("argument_key_hide_playlist", hidePlaylist);
            args.putBoolean("argument_show_controller_when_open", showControlBar);
            args.putBoolean("argument_show_cast_detection_when_open", showCaster);
            args.putInt("argument_key_initial_video_index", initialIndex);
            args.putLong("argument_key_current_id", currentId);
            args.putBundle("argument_intent_extras_bundle", intentExtras);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This tag is the one every lookup in this file uses.
            transaction.add(R.id.fragment_container, fragment, "VIDEO_FRAGMENT");
            transaction.commit();
        }
    }

    /**
     * Each hook casts getActivity() to ThVideoViewActivity, so this fragment must be hosted by
     * that activity or the cast throws.
     */
    public static class VideoFragment extends VideoViewFragment<PresenterLifecycle> {

        @Override
        public final void onMaskViewShown(int position) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.onVideoIndexChanged(position);
        }

        @Override
        public final void setupVideoData(PlayRequest url) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.forwardVideoData(url);
        }

        @Override
        public final FloatingWindowView createFloatingWindow(Context context) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return null;
            }
            return activity.createVideoViewModel(context);
        }

        @Override
        public final List<TitleBar.ButtonItem> createTitleBarItems() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return null;
            }
            return activity.getPlaylistItems();
        }

        @Override
        public final void saveVideoCapture(Bitmap bitmap) {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            // When this instance is the tagged fragment, the lookup returns it, so the base save
            // runs on the current fragment.
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if (fragment == null) {
                return;
            }
            fragment.callSuperSaveVideoCapture(bitmap);
        }

        @Override
        public final void onRetry() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public final void onStoragePermissionRequested() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public final void onPlaybackSwitched() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        /**
         * Returns the base createTitleBarItems result cast to ArrayList. It skips this class's
         * override, which would route back through the activity.
         */
        public final ArrayList getPlaylistData() {
            return (ArrayList) super.createTitleBarItems();
        }

        /**
         * Calls the base setupVideoData directly and skips this class's override, which forwards
         * to the activity.
         */
        public final void setVideoData(PlayRequest url) {
            super.setupVideoData(url);
        }

        @Override
        public final void onPositionChanged() {
            ThVideoViewActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        // Runs the base implementation on the given fragment instance
        private void callSuperSaveVideoCapture(Bitmap bitmap) {
            super.saveVideoCapture(bitmap);
        }

    }
}
