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
import app.base.presenter.PresenterLifecycle;
import app.ui3.ActionClickListener;
import app.device.SizeFormatter;

import browser.web.file.ora.R;

import com.google.android.exoplayer2.ui.PlayerView;
import com.welvelix.common.ui.view.TitleBar;


import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;



public class VideoPlayerActivity extends BaseActivity<PresenterLifecycle> {
    public static final int DEFAULT_INT = 0;

    public TitleBar titleBar;
    public View bottomView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        // Cutout short-edges mode exists from Android P, so older versions keep the default window
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            CutoutShortEdgesHelper.setCutoutModeShortEdges(lp);
            getWindow().setAttributes(lp);
        }

        final String path = getIntent().getStringExtra("vpa://path");
        // An empty or missing path finishes before any view or player is created; player stays
        // null, and onDestroy's null check covers that case.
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
                // Progress uses the same units as the max set from player.getDuration().
                player.seekTo(seekBar.getProgress());
            }
        });

        ivPlay.setOnClickListener(new PlayPauseClickListener(this));
        ivReplay.setOnClickListener(new DialogClickListener(this, 1));

        // Build the player
        player = new ExoPlayer.Builder(this)
                .setLoadControl(new DefaultLoadControl())
                .setTrackSelector(new DefaultTrackSelector(this))
                .build();

        // Media item and progressive media source for the local video
        Uri uri = Uri.parse(path);
        // The local file is read through a progressive source; the load policy checks whether to
        // keep loading every 1048576 bytes (1 MiB).
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(this),
                new DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(MediaItem.fromUri(uri));
        List<MediaSource> mediaSources = Collections.singletonList(mediaSource);
        player.setMediaSources(mediaSources);

        player.addListener(new Player.Listener() {
            @Override
            public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // Shows a pause icon while playing and a play icon while paused.
                int resId = playWhenReady ? R.drawable.ic_vector_video_pause : R.drawable.ic_vector_video_play;
                ivPlay.setImageResource(resId);
                // The replay button is hidden whenever playback resumes, including after
                // PlayPauseClickListener restarts an ended video.
                if (playWhenReady) ivReplay.setVisibility(View.GONE);
            }

            @Override
            public final void onPlaybackStateChanged(int state) {
                // State 4 is STATE_ENDED: play-when-ready is cleared so the play icon returns, and
                // replay is offered.
                if (state == 4) {
                    player.setPlayWhenReady(false);
                    ivReplay.setVisibility(View.VISIBLE);
                } else if (state == 3) {
                    // State 3 is STATE_READY; the duration in milliseconds becomes the seek bar
                    // max, so progress, position and seekTo all use milliseconds.
                    int duration = (int) player.getDuration();
                    sbProgress.setMax(duration);
                }
            }
        });
        // prepare starts loading, and play-when-ready then lets playback begin as soon as the
        // player is ready.
        player.prepare();
        player.setPlayWhenReady(true);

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
                // Position and duration are divided by 1000, so whole seconds are passed to
                // SizeFormatter.format.
                String progressDurationText = String.format("%s/%s",
                        SizeFormatter.format(player.getCurrentPosition() / 1000),
                        SizeFormatter.format(player.getDuration() / 1000));
                tvProgressDuration.setText(progressDurationText);
                // Position is in milliseconds, matching the max set when the player became ready;
                // a 90 s video at 45 s puts the bar at 45000 of 90000.
                int progress = (int) player.getCurrentPosition();
                sbProgress.setProgress(progress);
                // The runnable posts itself again, so the display refreshes every 300 ms while the
                // view is attached.
                videoView.postDelayed(this, 300);
            }
        }, 300);

        // Lays the content out behind the navigation and status bars, with sticky immersive mode
        // for full-screen playback.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Created in onCreate after the path check; read by the listeners, the polling runnable and
     * PlayPauseClickListener.
     */
    public ExoPlayer player;

    @Override
    public final void onDestroy() {
        if (player != null) {
            // Releasing the player frees its decoders and other resources before the activity is
            // torn down.
            player.release();
        }
        super.onDestroy();
    }
}
