package com.welvelix.thvideoplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core3.Logger2;
import app.player.RepeatMode;
import app.dispatch2.SwitchClickListener;
import app.listeners2.SettingsClickListener;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.AnimatedClickListener;
import app.ui.handlers.MenuClickListener;
import app.ui.handlers.TaggedClickListener;

import browser.web.file.ora.R;

import app.device.SizeFormatter;

/**
 * The player's bottom bar: the progress row (position, seek bar, duration) above a row of buttons
 * (previous, play/pause, next, lock, repeat mode, play speed, adapt to screen, mute, float window,
 * playlist, rotate). It shows what the presenter sets and reports the user's actions to its ActionListener.
 */
public final class VideoBottomBarView extends LinearLayout {

    public static final Logger2 logger = new Logger2("VideoBottomBarView");

    public enum BottomBarState {
        Loading, Playing, Paused
    }

    /** What the bar reports; positions are in ms. */
    public interface ActionListener {
        void onHidePlaylist();

        void onShowControlsOverlay();

        void onSeekBarProgress(int progress);

        void onAdaptScreenClick(int screenWidth, int screenHeight);

        void onSeekStart(int position);

        boolean hasNext();

        void onMuteClick();

        void showPlaySpeedDialog();

        void onSeekEnd(int position);

        boolean hasPrevious();

        void onAbRepeatSet();

        void onStopClick();

        void onPreviousItemClick();

        void onNextItemClick();

        void onStartClick();

        void onPlaylistClick();

        void onPlayClick();

        void onLockClick();

        void onUnmuteClick();
    }

    public final Context context;
    public ActionListener callback;
    public BottomBarState state = BottomBarState.Paused;
    public long duration = 0;
    public long currentPosition = 0;
    // While the user drags (the seek bar or across the video) the seek bar is not moved from code; the text follows.
    public boolean mutedByDragging = false;
    public boolean remoteMode = false;
    public RepeatMode repeatMode = RepeatMode.RepeatList;

    public final LinearLayout upperBar;
    public final TextView positionText;
    public final SeekBar seekBar;
    public final TextView durationText;
    public final ImageButton previousButton;
    public final ImageButton playPauseButton;
    public final ImageButton nextButton;
    public final ImageButton lockButton;
    public final ImageButton repeatButton;
    public final TextView playSpeedButton;
    public final ImageButton adaptScreenButton;
    public final ImageButton optionButton;
    public final ImageButton toolButton;
    public final ImageButton moreButton;
    public final ImageButton rotateButton;

    // Keeps the mute button in step with the system volume.
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                updateMuteButton();
            }
        }
    };

    public VideoBottomBarView(Context context) {
        this(context, null);
    }

    public VideoBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);

        upperBar = new LinearLayout(context);
        upperBar.setId(R.id.rl_upper_bar);
        upperBar.setOrientation(HORIZONTAL);
        upperBar.setGravity(Gravity.CENTER_VERTICAL);
        positionText = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        durationText = new TextView(context);
        upperBar.addView(positionText);
        upperBar.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        upperBar.addView(durationText);
        addView(upperBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = addButton(buttons, android.R.drawable.ic_media_previous);
        playPauseButton = addButton(buttons, android.R.drawable.ic_media_play);
        nextButton = addButton(buttons, android.R.drawable.ic_media_next);
        lockButton = addButton(buttons, android.R.drawable.ic_lock_lock);
        repeatButton = addButton(buttons, R.drawable.ic_video_mode_repeat_list);
        playSpeedButton = new TextView(context);
        playSpeedButton.setGravity(Gravity.CENTER);
        buttons.addView(playSpeedButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        adaptScreenButton = addButton(buttons, android.R.drawable.ic_menu_crop);
        optionButton = addButton(buttons, android.R.drawable.ic_lock_silent_mode_off);
        toolButton = addButton(buttons, android.R.drawable.ic_menu_slideshow);
        moreButton = addButton(buttons, android.R.drawable.ic_menu_agenda);
        rotateButton = addButton(buttons, android.R.drawable.ic_menu_rotate);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new VideoBottomBarSeekListener(this));
        previousButton.setOnClickListener(new SwitchClickListener(this, 1));
        playPauseButton.setOnClickListener(new AnimatedClickListener(this, 0));
        nextButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onNextItemClick();
            }
        });
        lockButton.setOnClickListener(new ActivityClickListener(this, 0));
        repeatButton.setOnClickListener(new MenuClickListener(this, 0));
        playSpeedButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.showPlaySpeedDialog();
            }
        });
        adaptScreenButton.setOnClickListener(v -> {
            if (callback != null) {
                View root = getRootView();
                callback.onAdaptScreenClick(root.getWidth(), root.getHeight());
            }
        });
        optionButton.setOnClickListener(new SettingsClickListener(this, 1));
        toolButton.setOnClickListener(new ActionClickListener(this, 0));
        moreButton.setOnClickListener(new TaggedClickListener(this, 0));
        rotateButton.setOnClickListener(new app.listeners2.ActionClickListener(this, 1));

        context.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        updateViews();
    }

    private ImageButton addButton(LinearLayout row, int icon) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackgroundColor(0);
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** The play/pause button: pauses while playing or loading, else plays. */
    public static void handleButtonClick(VideoBottomBarView view) {
        ActionListener listener = view.callback;
        if (listener == null) {
            return;
        }
        if (view.state == BottomBarState.Paused) {
            listener.onStopClick();
        } else {
            listener.onMuteClick();
        }
    }

    /** The rotate button: back to portrait in landscape, else to landscape. */
    public static void handleRotateClick(VideoBottomBarView view) {
        ActionListener listener = view.callback;
        if (listener == null) {
            return;
        }
        if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listener.onStartClick();
        } else {
            listener.onPlayClick();
        }
    }

    // The buttons are refreshed by the presenter once the player's controls are bound; the
    // listener can't answer hasPrevious before that.
    public void setActionListener(ActionListener listener) {
        this.callback = listener;
    }

    public void setIsMutedByDragging(boolean dragging) {
        this.mutedByDragging = dragging;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        durationText.setText(SizeFormatter.formatDuration(duration / 1000));
        showPosition();
    }

    public void setCurrentPosition(long position) {
        this.currentPosition = position;
        showPosition();
    }

    private void showPosition() {
        positionText.setText(SizeFormatter.formatDuration(currentPosition / 1000));
        if (!mutedByDragging) {
            seekBar.setProgress(duration > 0 ? (int) (currentPosition * 100 / duration) : 0);
        }
    }

    /** 1 when the video view is zoomed to fill the screen, 0 when it shows at its own size. */
    public int getAdaptState(View videoView) {
        return Math.abs(videoView.getScaleX() - 1.0f) > 0.001f ? 1 : 0;
    }

    public void setVideoPlayRepeatMode(RepeatMode mode) {
        this.repeatMode = mode;
        updateViews();
    }

    /** Shows the play state, the repeat mode and the mute state. */
    public void updateViews() {
        playPauseButton.setImageResource(state == BottomBarState.Paused
                ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        playPauseButton.setEnabled(state != BottomBarState.Loading);
        int repeatIcon;
        if (repeatMode == RepeatMode.RepeatSingle) {
            repeatIcon = R.drawable.ic_video_mode_repeat_single;
        } else if (repeatMode == RepeatMode.RANDOM) {
            repeatIcon = R.drawable.ic_video_mode_ramdom;
        } else {
            repeatIcon = R.drawable.ic_video_mode_repeat_list;
        }
        repeatButton.setImageResource(repeatIcon);
        updateMuteButton();
        updatePrevNextButtons();
    }

    public void updatePrevNextButtons() {
        ActionListener listener = callback;
        boolean hasPrevious = listener != null && listener.hasPrevious();
        previousButton.setEnabled(hasPrevious);
        previousButton.setAlpha(hasPrevious ? 1.0f : 0.5f);
        boolean hasNext = listener != null && listener.hasNext();
        nextButton.setEnabled(hasNext);
        nextButton.setAlpha(hasNext ? 1.0f : 0.5f);
    }

    private void updateMuteButton() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        optionButton.setImageResource(muted
                ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void refreshPlaySpeed() {
        playSpeedButton.setVisibility(remoteMode ? View.GONE : View.VISIBLE);
    }

    /** On a cast device only the progress, play/pause and playlist controls work. */
    public void enterRemoteMode() {
        remoteMode = true;
        lockButton.setVisibility(View.GONE);
        playSpeedButton.setVisibility(View.GONE);
        adaptScreenButton.setVisibility(View.GONE);
        optionButton.setVisibility(View.GONE);
        toolButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.GONE);
    }

    /** Lays the bar out again after a rotation. */
    public void refreshLayout() {
        updateViews();
        requestLayout();
    }

    /** Keeps the bar as wide as the video view and at its left edge. */
    public void alignTo(View videoView) {
        if (videoView == null || videoView.getWidth() == 0) {
            return;
        }
        setX(videoView.getX());
        getLayoutParams().width = videoView.getWidth();
        requestLayout();
    }
}
