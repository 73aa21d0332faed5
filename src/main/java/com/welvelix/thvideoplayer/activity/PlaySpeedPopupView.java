/*
 * Shows a full-screen overlay that holds a grid of play-speed buttons and highlights the current
 * speed. It attaches itself to the hosting activity's content view, so the context must be an
 * Activity. show() detaches any earlier copy, drops the listener of a dismiss animation that is
 * still running, rebuilds the grid for the current orientation and re-attaches the view. dismiss()
 * slides the grid down, removes the view once the animation ends and notifies the callback at
 * once. Clicks on the mask go to DialogClickListener2, and clicks on a button go to a
 * PositionClickListener that holds that button's position.
 */
package com.welvelix.thvideoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import browser.web.file.ora.R;

import app.core3.Logger2;

import java.util.List;

import model.PlaySpeed;

import app.ui.handlers.DialogClickListener2;
import app.ui.handlers.PositionClickListener;

public final class PlaySpeedPopupView extends FrameLayout {

    public static final Logger2 LOG = new Logger2("PlaySpeedPopupView");

    /**
     * Kept from the constructor so that dismiss() can load the slide animation without calling
     * getContext().
     */
    public final Context context;
    public final GridLayout speedContainer;
    public PlaySpeedPopupCallback callback;
    /**
     * Set on each show() call to the list the grid was built from; stays null until the first
     * show().
     */
    public List<PlaySpeed> playSpeeds = null;
    public int currentSpeedIndex = 0;
    /**
     * Set true at the end of show() and false in dismiss(). It turns false as soon as dismiss() is
     * called, before the slide-out animation has finished.
     */
    public boolean showing = false;

    public PlaySpeedPopupView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.th_view_play_speed_popup, this);
        View maskView = rootView.findViewById(R.id.play_speed_mask);
        speedContainer = (GridLayout) rootView.findViewById(R.id.play_speed_container);
        maskView.setOnClickListener(new DialogClickListener2(this, 0));
        this.context = context;
    }

    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        // Cancels any animation still running on the grid, so the slide-down always starts from
        // the grid's resting position.
        speedContainer.clearAnimation();
        if (animation != null) {
            speedContainer.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationRepeat(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is removed from the content view only once the slide has finished,
                    // so the animation stays visible while it plays.
                    View v2 = PlaySpeedPopupView.this;
                    ((ViewGroup) ((Activity) v2.getContext()).getWindow().findViewById(android.R.id.content)).removeView(v2);
                }
            });
        }
        // Both steps run as soon as dismiss() is called, not when the animation ends.
        // setPlaySpeedCallback must have been called first, because the callback is used without a
        // null check.
        showing = false;
        callback.onDismiss();
    }

    public void show(int speedIndex, List<PlaySpeed> playSpeedList) {
        if (playSpeedList == null) {
            LOG.error("playSpeedList is null", null);
            return;
        }
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        View view = this;
        // Drops the listener of a slide-down that may still be running, so its onAnimationEnd
        // cannot remove this view after it has been shown again below.
        Animation pending = speedContainer.getAnimation();
        if (pending != null) {
            pending.setAnimationListener(null);
        }
        speedContainer.clearAnimation();
        // Detaching first lets the addView at the end of this method work even when the popup is
        // already on screen. removeView does nothing if the view is not a child.
        parent.removeView(view);
        this.playSpeeds = playSpeedList;
        this.currentSpeedIndex = speedIndex;
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Value 1 is Configuration.ORIENTATION_PORTRAIT, so portrait uses one column and every
        // other orientation uses five. With 7 speeds, portrait gives ceil(7/1)=7 rows and
        // landscape gives ceil(7/5)=2 rows.
        int columnCount = orientation == 1 ? 1 : 5;
        int playSpeedCount = playSpeedList.size();
        this.speedContainer.removeAllViews();
        // 0 is GridLayout.HORIZONTAL, so buttons fill each row from left to right before moving to
        // the next row.
        this.speedContainer.setOrientation(0);
        this.speedContainer.setColumnCount(columnCount);
        int rowCount = (int) Math.ceil(playSpeedCount * 1.0 / columnCount);
        this.speedContainer.setRowCount(rowCount);
        for (int i = 0; i < playSpeedCount; i++) {
            // Inflated without attaching so that the grid's layout params are applied, then added
            // to the grid explicitly on the next line.
            View playSpeedView = LayoutInflater.from(getContext()).inflate(R.layout.th_play_speed_item, (ViewGroup) this.speedContainer, false);
            this.speedContainer.addView(playSpeedView);
            Button playSpeedButton = (Button) playSpeedView.findViewById(R.id.play_speed_button);
            PlaySpeed playSpeed = playSpeedList.get(i);
            playSpeedButton.setText(playSpeed.label);
            // Only the item at speedIndex gets the bordered background and the check mark. An
            // index outside the list highlights nothing.
            if (i == speedIndex) {
                playSpeedButton.setBackgroundResource(R.drawable.shape_bg_with_white_border);
                View playSpeedCheck = playSpeedView.findViewById(R.id.play_speed_check);
                playSpeedCheck.setVisibility(View.VISIBLE);
            }
            PositionClickListener positionClickListener = new PositionClickListener(this, i);
            playSpeedButton.setOnClickListener(positionClickListener);
        }
        parent.addView(view);
        showing = true;
    }

    public void setPlaySpeedCallback(PlaySpeedPopupCallback callback) {
        this.callback = callback;
    }

    public interface PlaySpeedPopupCallback {
        void onSpeedSelected(int speed);

        void onDismiss();
    }

}
