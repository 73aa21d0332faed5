/*
 * Full-screen video player that plays a list of media items starting at a chosen index.
 * startPlayer stores the list in DataCacheManager under a fixed key and puts only the index and
 * two flags in the Intent. onCreate reads the index and the list back into videoIndex and
 * videoList, then restyles the title bar of the fragment tagged "VIDEO_FRAGMENT".
 * createVideoViewModel and forwardVideoData both build their data from those two fields, so they
 * see the launched list only once onCreate has filled them.
 */
package ora.lib.common.videoplayer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ads5.AnalyticsScreen;
import mvp.PresenterBinding;
import browser.web.file.ora.R;

import com.applovin.impl.m9_2;
import com.applovin.impl.n9_2;
import com.applovin.impl.sdk.ad.p_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.ThVideoViewActivity;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import compat.ColorResolver;
import app.core3.Logger2;
import app.device.DataCacheManager;

import download.notification.NotificationHelper;

import media.picker.ItemCursor;
import media.picker.ItemsLoader;
import media.picker.MediaItem;
import picker.VideoPlayView;

import playback.PlayRequest;

import app.player.floating.FloatingWindowView;

import java.util.ArrayList;
import java.util.List;

@PresenterBinding(AppVideoPlayPresenter.class)
public class AppVideoPlayerActivity extends ThVideoViewActivity<AppVideoPlayPresenter> implements VideoPlayView, AnalyticsScreen
{

    public static final int DEFAULT_INDEX2;

    /**
     * Shared cache key: startPlayer stores the list under it and onCreate reads it back, so both
     * sides must use this same string.
     */
    private final static String VIDEO_WINDOW_KEY = "video_player://videos";

    static
    {
        DEFAULT_INDEX2 = 0;
        Logger2.create(AppVideoPlayerActivity.class);
    }

    /**
     * Defaults of index 0 and an empty list hold until onCreate replaces them with the launch
     * values.
     */
    public int videoIndex = 0;
    public List<MediaItem> videoList = new ArrayList<>();

    /**
     * The list travels through DataCacheManager instead of the Intent, and only the index goes in
     * the extras; both boolean flags are set to true on every launch.
     */
    public static void startPlayer(FragmentActivity activity, ArrayList videoList, int videoIndex)
    {
        DataCacheManager.getInstance().put(videoList, VIDEO_WINDOW_KEY);

        Intent intent = new Intent(activity, AppVideoPlayerActivity.class);
        intent.putExtra("video_index", videoIndex);
        intent.putExtra("skip_slide_tip_show", true);
        intent.putExtra("use_exoplayer", true);
        activity.startActivity(intent);
    }

    @Override
    public final List<TitleBar.ButtonItem> getPlaylistItems()
    {
        // Builds three title bar buttons in a fixed order, share, open with and detail, each with
        // a click handler constructed around this activity.
        List<TitleBar.ButtonItem> list = new ArrayList<>();
        list.add(new TitleBar.ButtonItem(new TitleBar.IconResource(R.drawable.ic_vector_share),
                new TitleBar.TextResource(R.string.share), new p_2(this)));
        list.add(new TitleBar.ButtonItem(new TitleBar.IconResource(R.drawable.ic_vector_open_with),
                new TitleBar.TextResource(R.string.open_with), new m9_2(this, 7)));
        list.add(new TitleBar.ButtonItem(new TitleBar.IconResource(R.drawable.ic_detail_info),
                new TitleBar.TextResource(R.string.detail), new n9_2(this, 5)));
        return list;
    }

    @Override
    public final FloatingWindowView createVideoViewModel(Context context)
    {
        // The context must be an Application instance, or this cast throws ClassCastException.
        return new ItemsLoader((Application) context, videoList,
                videoIndex);
    }

    @Override
    public final void forwardVideoData(PlayRequest request)
    {
        //Set data to Video player
        ItemCursor cursor = new ItemCursor();
        // The cursor wraps the current videoList, and the saved videoIndex is passed as the
        // starting position.
        cursor.setItems(videoList);
        final int index = videoIndex;
        // The fragment is found by the "VIDEO_FRAGMENT" tag; if it is not attached yet the player
        // is not initialised at all.
        final VideoViewFragment videoViewFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(
                "VIDEO_FRAGMENT");
        if (videoViewFragment != null)
        {
            videoViewFragment.initPlayer(cursor, null, index, true);
        }
    }

    @Override
    public final void onVideoIndexChanged(int videoIndex)
    {
        super.onVideoIndexChanged(videoIndex);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // With no Intent there is nothing to play, so the activity closes before any extras are
        // read.
        if (intent == null)
        {
            finish();
            return;
        }

        // A missing extra falls back to the first video, index 0.
        videoIndex = intent.getIntExtra("video_index", 0);

        // Replaces the empty default list with whatever startPlayer stored under the shared key.
        videoList = (List) DataCacheManager.getInstance().get(VIDEO_WINDOW_KEY);

        TitleBar temp;
        VideoViewFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(
                "VIDEO_FRAGMENT");

        // No fragment means no title bar, and the styling below is skipped.
        if (fragment == null)
        {
            temp = null;
        }
        else
        {
            temp = fragment.titleBar;
        }
        if (temp != null)
        {
            // The popup, background, title and button colours are written to the title bar first
            // and only take effect when apply() runs at the end.
            TitleBar.Configure titleBarConfigure = temp.getConfigure();

            Drawable popupDrawable = ColorResolver.getDrawable(this,
                    R.drawable.shape_bg_titlebar_popup_menu_video_player);
            temp.popupBackground = popupDrawable;

            int titleBackgroundColor = ColorResolver.getColor(this, R.color.transparent);
            temp.titleBackgroundColor = titleBackgroundColor;

            int titleColor = ColorResolver.getColor(this, R.color.white);
            temp.titleTextColor = titleColor;
            int buttonColor = ColorResolver.getColor(this, R.color.white);
            temp.buttonColor = buttonColor;
            titleBarConfigure.apply();

        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on every resume, not only on first start, so notifications queued while away are
        // flushed on return.
        NotificationHelper.flushPendingNotifications(this);
    }

}
