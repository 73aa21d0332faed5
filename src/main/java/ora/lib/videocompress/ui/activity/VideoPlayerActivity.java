package ora.lib.videocompress.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.debug.listeners.ViewActionClickListener;
import app.base.BaseActivity;
import app.dispatch2.CutoutShortEdgesHelper;
import app.ui.handlers.DialogClickListener;
import presenter.Presenter;
import app.ui3.ActionClickListener;
import app.device.SizeFormatter;

import browser.web.file.ora.R;

import com.google.android.exoplayer2.ui.PlayerView;
import com.welvelix.common.ui.view.TitleBar;

import ig.x0_2;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.media3.q1_2;
import app.media3.r1_2;
import app.media3.z0_2;

import ne.s0_2;

import qd.j0_2;
import qd.k0_2;

public class VideoPlayerActivity extends BaseActivity<Presenter> {
    public static final int DEFAULT_INT = 0;

    public TitleBar titleBar;
    public View bottomView;

    @Override
    public final void onCreate(Bundle bundle) {
        // Cutout mode is set on a copy of the window attributes, and the copy has to be written
        // back with setAttributes for it to apply.
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            CutoutShortEdgesHelper.setCutoutModeShortEdges(lp);
            getWindow().setAttributes(lp);
        }

        // An empty or missing path finishes the activity before any view or the player is set up,
        // so player stays null.
        final String path = getIntent().getStringExtra("vpa://path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.k(R.drawable.th_ic_vector_arrow_back, new ViewActionClickListener(this, 2));

        // Change style to use semi-transparent background
        titleBar.i = Color.parseColor("#7F000000");
        titleBar.j = Color.WHITE;
        // The colours are assigned before configure.b() is called.
        configure.b();

        bottomView = findViewById(R.id.v_bottom);

        AppCompatSeekBar sbProgress = findViewById(R.id.sb_progress);
        ImageView ivPlay = findViewById(R.id.iv_play);
        ImageView ivReplay = findViewById(R.id.iv_replay);
        TextView tvProgressDuration = findViewById(R.id.tv_progress_duration);

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, so dragging does not issue a call for every step.
                // Progress uses the same units as the max set from player.q().
                player.g(seekBar.getProgress(), 5);
            }
        });

        ivPlay.setOnClickListener(new PlayPauseClickListener(this));
        ivReplay.setOnClickListener(new DialogClickListener(this, 1));

        // Build the player
        nc.u_2.b_2 builder = new nc.u_2.b_2(this);
        nc.o_2 loadControl = new nc.o_2();
        ne.a_2.f(!builder.u);
        builder.f = new nc.y_2(loadControl);
        ke.l_2 trackSelector = new ke.l_2(this);
        ne.a_2.f(!builder.u);
        builder.e = new nc.x_2(trackSelector);
        player = builder.a();

        // Media item and progressive media source for the local video
        Uri uri = Uri.parse(path);
        me.x_2.b_2 dataSourceFactory = new me.x_2.b_2();
        tc.f_2 extractorsFactory = new tc.f_2();
        k0_2 extractorFactory = new k0_2(extractorsFactory);
        Object drmLock = new Object();
        me.w_2 loadErrorPolicy = new me.w_2();
        q1_2.b_2.a_2 clippingBuilder = new q1_2.b_2.a_2();
        q1_2.d_2.a_2 drmBuilder = new q1_2.d_2.a_2();
        List<pd.c_2> streamKeys = Collections.emptyList();
        x0_2 subtitles = x0_2.e;
        q1_2.g_2 requestMetadata = q1_2.g_2.c;
        Uri licenseUri = drmBuilder.b;
        UUID drmScheme = drmBuilder.a;
        ne.a_2.f(licenseUri == null || drmScheme != null);
        q1_2.f_2 localConfig;
        if (uri != null) {
            localConfig = new q1_2.f_2(uri, null, drmScheme != null ? new q1_2.d_2(drmBuilder) : null, null,
                    streamKeys, null, subtitles, null);
        } else {
            localConfig = null;
        }
        q1_2 mediaItem = new q1_2("", new q1_2.c_2(clippingBuilder), localConfig,
                new q1_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F,
                        -3.4028235E38F), r1_2.I, requestMetadata);
        q1_2.d_2 drmConfig = mediaItem.b.c;
        sc.l_2 drmSessionManager;
        if (drmConfig != null && s0_2.a >= 18) {
            synchronized (drmLock) {
                sc.b_2 manager;
                if (!s0_2.a(drmConfig, null)) {
                    manager = sc.e_2.b(drmConfig);
                } else {
                    manager = null;
                }
                drmSessionManager = manager;
            }
        } else {
            drmSessionManager = sc.l_2.a;
        }
        j0_2 mediaSource = new j0_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager,
                loadErrorPolicy, 1048576);
        player.J();
        List mediaSources = Collections.singletonList(mediaSource);
        player.J();
        player.y(mediaSources);

        player.l.a(new nc.o2_2.c_2() {
            @Override
            public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                int resId = playWhenReady ? R.drawable.ic_vector_video_pause : R.drawable.ic_vector_video_play;
                ivPlay.setImageResource(resId);
                // The replay button is hidden only when playback resumes. Pausing leaves it as it
                // is.
                if (playWhenReady) ivReplay.setVisibility(View.GONE);
            }

            @Override
            public final void onPlaybackStateChanged(int state) {
                // State 4 is the same state PlayPauseClickListener checks before resetting to
                // position 0.
                if (state == 4) {
                    player.A(false);
                    ivReplay.setVisibility(View.VISIBLE);
                } else if (state == 3) {
                    // The int cast keeps the seek bar max in the same units as getCurrentPosition,
                    // which is also cast to int.
                    int duration = (int) player.q();
                    sbProgress.setMax(duration);
                }
            }
        });
        player.prepare();
        player.A(true);

        //初始化+绑定播放器
        PlayerView videoView = findViewById(R.id.player_view);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setShutterBackgroundColor(Color.BLACK);
        videoView.setPlayer(player);
        videoView.setOnClickListener(new ActionClickListener(this, 4));

        //监听播放进度,更新UI
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Integer division by 1000 drops the remainder. For example, 65400 becomes 65
                // before formatting.
                String progressDurationText = String.format("%s/%s",
                        SizeFormatter.format(player.getCurrentPosition() / 1000),
                        SizeFormatter.format(player.q() / 1000));
                tvProgressDuration.setText(progressDurationText);
                int progress = (int) player.getCurrentPosition();
                sbProgress.setProgress(progress);
                videoView.postDelayed(this, 300);
            }
        }, 300);

        // Lays content out behind the status and navigation bars. Immersive sticky keeps the bars
        // hidden after a swipe reveals them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Set in onCreate only after the path check. Public so PlayPauseClickListener can reach it.
     */
    public z0_2 player;

    @Override
    public final void onDestroy() {
        // Null when onCreate finished early because the path was empty.
        if (player != null) {
            player.v();
        }
        super.onDestroy();
    }
}
