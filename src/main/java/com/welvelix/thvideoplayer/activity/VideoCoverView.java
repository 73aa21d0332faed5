package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.SizeFormatter;
import app.player.PlayState;
import app.player.VideoView;
import cast.PaddingValuesModifier;

/**
 * The transparent layer over the video that takes the gestures: a tap shows or hides the
 * controls, a double tap pauses or resumes, a horizontal drag seeks, a vertical drag changes the
 * volume (right half) or the brightness (left half), and holding plays fast until released. It
 * also shows the seek hint and the paused icon.
 */
public final class VideoCoverView extends FrameLayout {

    // Speed while the cover is held; 0 asks for the chosen speed again.
    private static final float HOLD_SPEED = 2.0f;

    public interface CoverListener {
        void onCoverCapture();

        void onCoverUnlock();

        void onCoverHide();

        void onToggleControls();

        void onSeekProgress(long position);

        void onFullscreenToggle();

        // Brightness, 0..1.
        void onVolumeChanged(float value);

        void onDragEnd(float x);

        // Volume, 0..1.
        void onSpeedChanged(float value);

        void onSeekStart(long position);

        void onSeekPosition(long position);

        // Brightness, 0..1.
        float getProgress();

        // Volume, 0..1.
        float getVolumeLevel();

        PlayState getPlayState();

        void onCoverClick();

        void onDoubleTap();

        void onGestureStart();

        void onAspectRatioChanged(float ratio);

        void onNextItem(float x);

        void onOverlayHide(float x);

        void onCoverReset(float x);
    }

    private enum Drag { None, Seek, Volume, Brightness }

    public CoverListener listener;
    public PaddingValuesModifier videoViewFetcher;
    public long duration = 0;
    public long currentPosition = 0;
    public float offsetX = 0f;
    public float offsetY = 0f;
    // Set once the first item is ready; gestures before that do nothing.
    public boolean prepared = false;
    public boolean progressGestureEnabled = true;
    public boolean touchGestureEnabled = true;
    public boolean remoteMode = false;
    public boolean pivotSet = false;

    // The seek hint ("position / duration"), shown while dragging.
    public final TextView overlayView;
    public final ImageView pausedIcon;

    private final GestureDetector detector;
    private Drag drag = Drag.None;
    private long dragStartPosition;
    private float dragStartValue;
    private boolean holding = false;

    public VideoCoverView(Context context) {
        this(context, null);
    }

    public VideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayView = new TextView(context);
        overlayView.setVisibility(View.GONE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Above the centre, where a seek's pause shows the paused icon and remote play its Stop button.
        hintParams.bottomMargin = Math.round(64 * getResources().getDisplayMetrics().density);
        addView(overlayView, hintParams);
        pausedIcon = new ImageView(context);
        pausedIcon.setImageResource(android.R.drawable.ic_media_play);
        pausedIcon.setVisibility(View.GONE);
        addView(pausedIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onCoverClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null && prepared) {
                    listener.onFullscreenToggle();
                    listener.onDoubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null && prepared && !remoteMode && touchGestureEnabled
                        && listener.getPlayState() == PlayState.Playing) {
                    holding = true;
                    listener.onAspectRatioChanged(HOLD_SPEED);
                }
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
                if (listener == null || !prepared || down == null) {
                    return false;
                }
                float dx = e.getX() - down.getX();
                float dy = e.getY() - down.getY();
                if (drag == Drag.None) {
                    startDrag(down, dx, dy);
                }
                moveDrag(dx, dy);
                return true;
            }
        });
    }

    private void startDrag(MotionEvent down, float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            if (!progressGestureEnabled || duration <= 0) {
                return;
            }
            drag = Drag.Seek;
            dragStartPosition = currentPosition;
            listener.onSeekStart(currentPosition);
        } else if (touchGestureEnabled && !remoteMode) {
            if (down.getX() > getWidth() / 2f) {
                drag = Drag.Volume;
                dragStartValue = listener.getVolumeLevel();
                listener.onNextItem(down.getX());
            } else {
                drag = Drag.Brightness;
                dragStartValue = listener.getProgress();
                listener.onOverlayHide(down.getX());
            }
        }
    }

    private void moveDrag(float dx, float dy) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        if (drag == Drag.Seek) {
            // A drag over the whole width moves by up to 3 minutes, within the video.
            long position = dragStartPosition + (long) (dx / width * Math.min(duration, 180000L));
            currentPosition = Math.max(0, Math.min(duration, position));
            updateProgress(true);
            listener.onSeekPosition(currentPosition);
        } else if (drag == Drag.Volume || drag == Drag.Brightness) {
            float value = Math.max(0f, Math.min(1f, dragStartValue - dy / height));
            overlayView.setText(Math.round(value * 100) + "%");
            overlayView.setVisibility(View.VISIBLE);
            if (drag == Drag.Volume) {
                listener.onSpeedChanged(value);
            } else {
                listener.onVolumeChanged(value);
            }
        }
    }

    private void endDrag(float x) {
        if (drag == Drag.Seek) {
            listener.onSeekProgress(currentPosition);
            hideProgressHint();
        } else if (drag == Drag.Volume) {
            listener.onDragEnd(x);
            hideProgressHint();
        } else if (drag == Drag.Brightness) {
            listener.onCoverReset(x);
            hideProgressHint();
        }
        drag = Drag.None;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onGestureStart();
        }
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag(event.getX());
            if (holding) {
                holding = false;
                listener.onAspectRatioChanged(0f);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    public void setActionListener(CoverListener listener) {
        this.listener = listener;
    }

    public void setVideoViewFetcher(PaddingValuesModifier fetcher) {
        this.videoViewFetcher = fetcher;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIsInRemoteMode(boolean remote) {
        this.remoteMode = remote;
    }

    /** Zoom pivot: once set, the video view scales around its top left corner. */
    public void setMSetPivot(boolean set) {
        this.pivotSet = set;
        VideoView videoView = videoViewFetcher == null ? null : videoViewFetcher.getVideoView();
        if (videoView != null && videoView.getView() != null) {
            View view = videoView.getView();
            view.setPivotX(set ? 0f : view.getWidth() / 2f);
            view.setPivotY(set ? 0f : view.getHeight() / 2f);
        }
    }

    /** Shows the seek hint while the user seeks; the player's own progress only updates its text. */
    public void updateProgress(boolean scrubbing) {
        overlayView.setText(SizeFormatter.formatDuration(currentPosition / 1000) + " / "
                + SizeFormatter.formatDuration(duration / 1000));
        if (scrubbing) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressHint() {
        overlayView.setVisibility(View.GONE);
    }

    public void showPausedState() {
        pausedIcon.setVisibility(View.VISIBLE);
    }

    public void showControls() {
        PlayState state = listener == null ? null : listener.getPlayState();
        pausedIcon.setVisibility(state == PlayState.Pause ? View.VISIBLE : View.GONE);
    }

    public void hideControls() {
        pausedIcon.setVisibility(View.GONE);
    }
}
