/*
 * Plays an online video in the shared video-player activity. start wraps the URL, title, cover
 * URL, user agent and extra info in a RemoteMediaData parcel and adds fixed player flags. onCreate
 * closes the screen with a toast when no network is available. Otherwise it restyles the title bar
 * of the fragment tagged "VIDEO_FRAGMENT" with a transparent background, white text and buttons,
 * and a popup-menu background.
 */
package ora.lib.oblebex.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.ThVideoViewActivity;

import compat.ColorResolver;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.player.RemoteMediaData;
import app.ads5.AnalyticsScreen;

public class PreviewOnlineVideoActivity extends ThVideoViewActivity implements AnalyticsScreen {

    public static final Logger2 logger = new Logger2("PreviewOnlineVideoActivity");

    public static void start(FragmentActivity activity, String videoUrl, String videoTitle, String coverUrl, String imageUserAgent, Bundle videoInfo, boolean showCastDetectionWhenOpen){
        Intent intent = new Intent(activity, PreviewOnlineVideoActivity.class);
        Uri uri = Uri.parse(videoUrl);
        RemoteMediaData poVideoItem = new RemoteMediaData();
        poVideoItem.uri = uri;
        poVideoItem.title = videoTitle;
        // The RemoteMediaData fields are reused: artist carries the image user agent and subtitle
        // carries the cover URL, so readers must use the same mapping.
        poVideoItem.artist = imageUserAgent;
        poVideoItem.subtitle = coverUrl;
        poVideoItem.extras = videoInfo;
        intent.putExtra("url_data", poVideoItem);
        intent.putExtra("hide_playlist", true);
        intent.putExtra("skip_slide_tip_show", true);
        intent.putExtra("use_exoplayer", true);
        intent.putExtra("show_cast_detection_when_open", showCastDetectionWhenOpen);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass onCreate may already have finished the activity, and then no further
        // setup should run.
        if (isFinishing()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // If the fragment is missing, or its title bar is null, the styling below is skipped after
        // an error log.
        TitleBar titleBar = getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT") == null ? null : ((ThVideoViewActivity.VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT")).titleBar;
        if (titleBar == null) {
            logger.e( "geTitleBar is null", null);
            return;
        }
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        Drawable background = ColorResolver.getDrawable(this, R.drawable.shape_bg_titlebar_popup_menu_video_player);
        titleBarConfigure.titleBar.menuViewBackground = background;
        int backgroundColor = ColorResolver.getColor(this, R.color.transparent);
        titleBarConfigure.titleBar.backgroundColor = backgroundColor;
        int textColor = ColorResolver.getColor(this, R.color.white);
        titleBarConfigure.titleBar.titleTextColor = textColor;
        titleBarConfigure.titleBar.buttonColor = textColor;
        // The fields set above only take effect on the title bar once apply is called.
        titleBarConfigure.apply();
    }
}
