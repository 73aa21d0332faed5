/*
 * Drives the floating video window's controls overlay. The constructor finds every button and
 * gives each a click listener that takes this controller. Zoom buttons also receive the six
 * buttons whose layout they change. Player state reaches onPlayerStateChanged, which updates the
 * loading bar and the play/pause icons and may show the controls. showControls schedules
 * hideRunnable 3 s later and controlsVisible keeps show and hide from repeating. floatingWindow
 * must be set before updateVolumeIcon runs, because it reads the AudioManager through it. The
 * touch cover reaches the controller through CoverActionListener.
 */
package com.welvelix.thvideoplayer.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import actions.SwitchClickListener;
import cleaner.CleanJunkClickListener;
import app.ads3.DeveloperClickListener;
import app.core3.Logger2;
import app.weather.developer.ViewClickDispatcher;
import app.player.floating.ActionClickListener;
import app.player.floating.ButtonClickListener;
import app.player.floating.DialogClickListener;
import app.player.floating.FloatingControlsClickListener;
import app.player.floating.FloatingPlayerPresenter;
import app.player.floating.ControlsView;
import app.player.floating.FloatingWindow;
import app.player.floating.ToolbarClickListener;
import app.ui.listener2.MultiActionClickListener;
import app.player.model.ButtonSize;
import app.player.PlayState;
import tasks.DelayedTask;

import browser.web.file.ora.R;

import com.applovin.impl.adview.v_2;
import com.applovin.impl.vb_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;

/**
 * This is the implementation of ControlsView for video
 */
public final class FloatingVideoWidgetController implements ControlsView {

    public static final Logger2 logger = new Logger2("FloatingVideoWidgetController");

    public final View rootView;
    public final Context context;
    public final ImageButton pauseButton;
    public final ImageButton playButton;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final ImageButton mutedButton;
    public final ImageButton unmutedButton;
    public final ProgressBar loadingBar;
    public final HorizontalProgressBar progressBar;
    public final RelativeLayout controllerContainer;
    /**
     * Runs only the delayed state task from onPlayerStateChanged, so clearing it never cancels the
     * auto-hide timer.
     */
    public final Handler statusHandler;
    public final View centerView;
    /**
     * Runs only the auto-hide timer.
     */
    public final Handler hideHandler;
    public FloatingWindow floatingWindow;
    /**
     * Guards showControls and hideControls so each acts only on a real change of visibility.
     */
    public boolean controlsVisible;
    public long lastShowTime;
    public long lastHideTime;

    /**
     * On the system volume-changed broadcast, re-picks the muted or unmuted icon; other actions
     * and a null action are ignored.
     */
    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                    updateVolumeIcon();
                }
            }
        }
    };

    /**
     * Posted by showControls to hide the controls after the delay.
     */
    public final DelayedTask hideRunnable = new DelayedTask(this, 4);

    public FloatingVideoWidgetController(Context context, View rootView) {
        this.hideHandler = new Handler();
        this.statusHandler = new Handler();
        this.lastShowTime = 0;
        this.lastHideTime = 0;
        this.controlsVisible = false;
        this.context = context;
        this.rootView = rootView;
        this.centerView = rootView.findViewById(R.id.center_view);
        ImageButton closeButton = (ImageButton) rootView.findViewById(R.id.fw_btn_close);
        this.pauseButton = (ImageButton) rootView.findViewById(R.id.fw_btn_pause);
        this.playButton = (ImageButton) rootView.findViewById(R.id.fw_btn_play);
        ImageButton restoreButton = (ImageButton) rootView.findViewById(R.id.fw_btn_restore);
        this.previousButton = (ImageButton) rootView.findViewById(R.id.fw_btn_previous);
        this.nextButton = (ImageButton) rootView.findViewById(R.id.fw_btn_next);
        ImageButton forwardButton = (ImageButton) rootView.findViewById(R.id.fw_btn_forward);
        ImageButton backwardButton = (ImageButton) rootView.findViewById(R.id.fw_btn_backward);
        ImageButton zoomInButton = (ImageButton) rootView.findViewById(R.id.fw_btn_zoomin);
        ImageButton zoomOutButton = (ImageButton) rootView.findViewById(R.id.fw_btn_zoomout);
        this.mutedButton = (ImageButton) rootView.findViewById(R.id.fw_btn_muted);
        this.unmutedButton = (ImageButton) rootView.findViewById(R.id.fw_btn_unmuted);
        this.loadingBar = (ProgressBar) rootView.findViewById(R.id.fw_pb_loading);
        this.progressBar = (HorizontalProgressBar) rootView.findViewById(R.id.fw_progress);
        // Every button gets the same ripple background.
        closeButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        pauseButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        playButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        restoreButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        previousButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        nextButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        forwardButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        backwardButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        zoomInButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        zoomOutButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        mutedButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        unmutedButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        this.controllerContainer = (RelativeLayout) rootView.findViewById(R.id.fw_rl_controller_container);
        closeButton.setOnClickListener(new DeveloperClickListener(this, 2));
        pauseButton.setOnClickListener(new ViewClickDispatcher(this, 1));
        playButton.setOnClickListener(new vb_2(this, 2));
        restoreButton.setOnClickListener(new ActionClickListener(this, 0));
        previousButton.setOnClickListener(new SwitchClickListener(this, 2));
        nextButton.setOnClickListener(new ToolbarClickListener(this, 0));
        forwardButton.setOnClickListener(new CleanJunkClickListener(this, 1));
        backwardButton.setOnClickListener(new DialogClickListener(this, 0));
        // Both zoom listeners receive the same six buttons so each can resize the whole set.
        zoomInButton.setOnClickListener(new FloatingControlsClickListener(this, zoomInButton, zoomOutButton, closeButton, restoreButton, forwardButton, backwardButton));
        zoomOutButton.setOnClickListener(new ButtonClickListener(this, zoomInButton, zoomOutButton, closeButton, restoreButton, forwardButton, backwardButton));
        mutedButton.setOnClickListener(new MultiActionClickListener(this, 1));
        unmutedButton.setOnClickListener(new app.ads3.ActionClickListener(this, 3));
        FloatingCoverView touchView = (FloatingCoverView) rootView.findViewById(R.id.touch_view);
        // The cover gets an inner listener so drags and double taps can reach this controller's
        // floatingWindow.
        touchView.setActionListener(new CoverActionListener());
    }

    /**
     * Maps the size ordinal to a dimension: 0 small, 1 medium, 2 large; any other ordinal leaves
     * width and height as they were but still re-applies the params.
     */
    public void setButtonSize(View button, ButtonSize size) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        int i = size.ordinal();
        Context context = this.context;
        switch (i) {
            case 0:
                params.width = (int) context.getResources().getDimension(R.dimen.floating_window_button_size_small);
                params.height = (int) context.getResources().getDimension(R.dimen.floating_window_button_size_small);
                break;
            case 1:
                params.width = (int) context.getResources().getDimension(R.dimen.floating_window_button_size_medium);
                params.height = (int) context.getResources().getDimension(R.dimen.floating_window_button_size_medium);
                break;
            case 2:
                params.width = (int) context.getResources().getDimension(R.dimen.floating_window_button_size_large);
                params.height = (int) context.getResources().getDimension(R.dimen.floating_window_button_size_large);
                break;
        }
        button.setLayoutParams(params);
    }

    /**
     * The log always reports withAnimation:true, since the fade-out is always loaded when the
     * controls are visible.
     */
    public void hideControls() {
        logger.debug("hide, withAnimation:true");
        if (!this.controlsVisible) {
            return;
        }
        View container = this.controllerContainer;
        // The container is set to GONE before the fade-out starts, and the animation then plays on
        // it.
        container.setVisibility(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.fade_out);
        if (anim != null) {
            container.startAnimation(anim);
        }
        this.controlsVisible = false;
    }

    /**
     * Returns early when already visible, so the 3000 ms hide timer is not restarted by repeat
     * calls.
     */
    public void showControls(boolean withAnimation) {
        logger.debug("show, withAnimation:" + withAnimation + ", autoHide:" + true);
        if (this.controlsVisible) {
            return;
        }
        Animation anim = null;
        if (withAnimation) {
            anim = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
        }

        View container = this.controllerContainer;
        container.setVisibility(View.VISIBLE);
        if (anim != null) {
            container.startAnimation(anim);
        }
        // The centre buttons stay hidden while the loading spinner shows, so they never overlap
        // it.
        centerView.setVisibility(loadingBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        Handler handler = this.hideHandler;
        logger.debug("startPendingToHideControls");
        // Removing before posting keeps at most one pending hide, which fires 3000 ms after this
        // show.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
        this.controlsVisible = true;
    }

    /**
     * A music-stream volume of exactly 0 shows the muted button; any other value shows the unmuted
     * one.
     */
    public void updateVolumeIcon() {
        int volume = ((AudioManager) ((FloatingPlayerPresenter.WindowCallback) this.floatingWindow).presenter.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        View unmuted = this.unmutedButton;
        View muted = this.mutedButton;
        if (volume == 0) {
            muted.setVisibility(View.VISIBLE);
            unmuted.setVisibility(View.GONE);
        } else {
            muted.setVisibility(View.GONE);
            unmuted.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ordinals 2 and 4 take the full update below; ordinal 3 only schedules a v_2 task 500 ms
     * later; every other ordinal returns without change.
     */
    public void onPlayerStateChanged(PlayState state, boolean autoHide) {
        int ordinal = state.ordinal();
        Handler handler = this.statusHandler;
        if (ordinal != 2) {
            if (ordinal == 3) {
                // Clearing first means a quick run of ordinal-3 states leaves only the latest
                // delayed task pending.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new v_2(this, 3), 500L);
                return;
            }
            if (ordinal != 4) {
                return;
            }
        }
        // Any pending delayed state task is dropped before the loading bar is hidden, so it cannot
        // run after this update.
        handler.removeCallbacksAndMessages(null);
        loadingBar.setVisibility(View.GONE);
        if (this.controlsVisible) {
            centerView.setVisibility(View.VISIBLE);
        }
        // Playing hides the play button and Pause hides the pause button; any other state handled
        // here shows both.
        playButton.setVisibility(state == PlayState.Playing ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(state == PlayState.Pause ? View.GONE : View.VISIBLE);
        // showControls also arms the 3000 ms auto-hide, so autoHide shows the controls briefly.
        if (autoHide) {
            showControls(true);
        }
    }

    /**
     * Listener handed to the touch cover; the cover reaches this controller through it.
     */
    public final class CoverActionListener implements FloatingCoverView.ActionListener {
        /**
         * Captures the outer controller so FloatingCoverView can reach floatingWindow after
         * casting its listener.
         */
        public final FloatingVideoWidgetController controller = FloatingVideoWidgetController.this;
    }
}
