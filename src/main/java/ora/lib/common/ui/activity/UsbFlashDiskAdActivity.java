/*
 * Plays a promotional video for a USB flash disk, with product type and price text from remote
 * config (defaults "Capacity: 64GB, Color: Silver" and "$10.99"). The ExoPlayer is created in
 * onCreate, given its media and started in each onStart, paused in onStop and released in
 * onDestroy. The confirm button and the product row get click listeners built with this activity.
 * A page-view event is logged on first creation only.
 */
package ora.lib.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import analytics.AnalyticsTracker;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.media3.EventAdapter;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.listener.ToolActionClickListener;

import browser.web.file.ora.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

public class UsbFlashDiskAdActivity extends BaseActivity<PresenterLifecycle> {
    // Read by ToolActionClickListener before it opens the web page.
    public static final int DEFAULT_VALUE = 0;

    /**
     * Registered as a field initializer, before the activity reaches STARTED, as
     * registerForActivityResult requires; registering later throws.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EventAdapter(this, 5));

    public ExoPlayer player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usb_flash_disk_ad);
        PlayerView playerView = findViewById(R.id.player_view);
        // The player is attached to the view here but receives its media only in onStart.
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        Button confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ToolActionClickListener(this, 3));

        RelativeLayout selectProductRelativeLayout = findViewById(R.id.rl_product_select);
        selectProductRelativeLayout.setOnClickListener(new io.bidmachine.media3.ui.d_2(this, 4));

        TextView defaultProductTypeTextView = findViewById(R.id.tv_default_product_type);
        defaultProductTypeTextView.setText(RemoteConfigManager2.getInstance().getString("UsbFlashDiskDefaultProduct", "Capacity: 64GB, Color: Silver"));

        TextView defaultPriceTextView = findViewById(R.id.tv_default_price);
        defaultPriceTextView.setText(RemoteConfigManager2.getInstance().getString("UsbFlashDiskDefaultPrice", "$10.99"));

        // A null bundle means first creation, so recreation after a configuration change does not
        // log the view again.
        if (savedInstanceState == null) {
            AnalyticsTracker.getInstance().trackEvent("PGV_USB_FlashDiskVideo", null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The media item is set and prepared on every start, so coming back to the activity plays
        // the video again from the beginning.
        MediaItem mediaItem = MediaItem.fromUri(RemoteConfigManager2.getInstance().getString("UsbFlashDiskAdVideoUrl", "https://shop.example/video/auto_usb.mp4"));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onStop() {
        // Paused before super.onStop; the player stays prepared until the next onStart replaces
        // its item.
        player.pause();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        player.setPlayWhenReady(false);
        // release() frees the player's resources; the field is then nulled so the released
        // instance is not used again.
        player.release();
        player = null;
        super.onDestroy();
    }
}
