/*
 * Covers the floating player and turns raw touches into window drags and double-tap play/pause.
 * ACTION_DOWN records the raw pointer position and marks a possible tap. A move of more than 2
 * pixels cancels the tap and asks the player's FloatingControls to move the window by the delta.
 * On ACTION_UP, a tap with no earlier tap recorded arms a 500 ms delayed runnable and stores its
 * time. A second tap while lastTapTime is nonzero toggles playback and clears both. The listener
 * is cast to FloatingVideoWidgetController.CoverActionListener to reach the controller's floating
 * window.
 */
package com.welvelix.thvideoplayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.player.floating.FloatingControls;
import app.player.floating.FloatingPlayerPresenter;
import app.player.floating.FloatingWindow;
import app.player.PlayState;
import app.player.PlayerController;

import com.applovin.impl.sdk.j0_2;

public class FloatingCoverView extends LinearLayout {
    /**
     * Holds the delayed first-tap runnable so a second tap can cancel it with
     * removeCallbacksAndMessages.
     */
    public final Handler handler = new Handler();
    public final Context context;
    public int lastRawX;
    public int lastRawY;
    /**
     * Zero means no pending first tap; any positive value marks one that is still waiting for a
     * second.
     */
    public long lastTapTime;
    /**
     * True from ACTION_DOWN until the pointer moves more than 2 pixels; only then does ACTION_UP
     * count as a tap.
     */
    public boolean touching;
    public ActionListener actionListener;

    public FloatingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // The 2 pixel threshold ignores finger jitter; for example dx = 3, dy = 0 counts
                // as a drag, dx = 2, dy = 2 does not.
                if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                    touching = false;
                    if (actionListener != null) {
                        float deltaX = dx;
                        float deltaY = dy;
                        // Drag moves the floating window through the player's listener
                        FloatingWindow window = ((FloatingVideoWidgetController.CoverActionListener) actionListener).controller.floatingWindow;
                        if (window != null) {
                            FloatingControls playerListener = ((FloatingPlayerPresenter.WindowCallback) window).presenter.managerCallback;
                            if (playerListener != null) {
                                playerListener.moveTo(deltaX, deltaY);
                            }
                        }
                    }
                }
                // The stored position is updated on every move, even one under the threshold, so
                // each later delta is measured from the latest event.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    if (lastTapTime > 0) {
                        if (actionListener != null) {
                            // Double tap toggles between pause and play
                            FloatingWindow window = ((FloatingVideoWidgetController.CoverActionListener) actionListener).controller.floatingWindow;
                            if (window != null) {
                                PlayerController playerController = ((FloatingPlayerPresenter.WindowCallback) window).presenter;
                                // Any state other than Pause is treated as playing and gets
                                // paused; only Pause resumes.
                                if (playerController.playState != PlayState.Pause) {
                                    playerController.pauseAndNotify(true, false);
                                } else {
                                    playerController.resumePlayback(true, false);
                                }
                            }
                        }
                        // Dropping the delayed runnable stops the first tap's deferred action from
                        // also running after a double tap.
                        handler.removeCallbacksAndMessages(null);
                        lastTapTime = 0;
                    } else {
                        // The first tap only arms the runnable and records the time; what happens
                        // if no second tap comes within 500 ms is up to j0_2.
                        handler.postDelayed(new j0_2(this, 4), 500);
                        lastTapTime = SystemClock.elapsedRealtime();
                    }
                    break;
                } else {
                    // The end of a drag is consumed without any tap handling.
                    return true;
                }
        }
        // Returning true for every event, ACTION_DOWN included, keeps this view receiving the rest
        // of the gesture.
        return true;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public interface ActionListener {
    }
}
