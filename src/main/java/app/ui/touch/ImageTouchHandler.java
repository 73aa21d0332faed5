/*
 * Turns touch input into panning and pinch-zooming of a BeforeAfterImageView's display matrix.
 * onTouchEvent follows a single active pointer, starts a drag once movement passes the touch slop
 * and translates the matrix by each move's delta; the ScaleGestureDetector listener scales the
 * matrix about the pinch focus and then clamps it. Both paths round the view bounds mapped through
 * the matrix before and after the change, request a redraw only when those integer rects differ,
 * and return the pooled rects to the view's RenderBuffers. Panning pauses during a pinch, and each
 * gesture skips its closing redraw while the other is still running.
 */
package app.ui.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.core3.LazyPool;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

import app.beforeafter.RenderBuffers;

public final class ImageTouchHandler{

    /**
     * Last position of the active pointer; move deltas are taken from it, and during moves it only
     * advances once a drag has begun.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Pixels per second; the release velocity of a drag is compared against it.
     */
    public final float minFlingVelocity;
    public VelocityTracker velocityTracker;
    public boolean dragging;
    /**
     * Pointer id being followed, or -1 after up or cancel.
     */
    public int activePointerId = -1;
    /**
     * Index of the active pointer, computed at the end of each event and used by the next one, so
     * it can be stale or out of range; each read of it has a fallback.
     */
    public int pointerIndex = 0;
    public final ScaleGestureDetector scaleDetector;
    public final Host host;
    public final float touchSlop;

    /**
     * Carries no methods; the handler casts it to BeforeAfterImageView.TouchHost, so any other
     * implementation fails with ClassCastException.
     */
    public interface Host {
    }

    public ImageTouchHandler(Context context, Host host) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = (float)configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = (float)configuration.getScaledTouchSlop();
        this.host = host;

        ScaleGestureDetector.OnScaleGestureListener listener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // A NaN or infinite factor returns false, so the detector keeps accumulating
                // movement until a later event is handled; a negative factor is accepted but
                // changes nothing.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    if (scaleFactor >= 0.0f) {
                        float focusX = scaleGestureDetector.getFocusX();
                        float focusY = scaleGestureDetector.getFocusY();
                        BeforeAfterImageView.TouchHost scaleGestureListener = (BeforeAfterImageView.TouchHost) host;
                        BeforeAfterImageView view = scaleGestureListener.view;
                        // The current visible rect, mapped and rounded, is kept as the baseline
                        // for deciding whether to redraw.
                        RectF rectF = view.buffers.getRectF();
                        Matrix matrix = view.displayMatrix;
                        RectF imageBounds = view.viewBounds;
                        matrix.mapRect(rectF, imageBounds);
                        RenderBuffers buffers = view.buffers;
                        Rect rect = buffers.getRect();
                        rectF.round(rect);
                        // The matrix is scaled by the inverse factor about the focus; a pinch
                        // factor of 2 halves the mapped rect's width and height.
                        float f = 1.0f / scaleFactor;
                        matrix.preScale(f, f, focusX, focusY);
                        matrix.mapRect(rectF, imageBounds);
                        // At or beyond the maximum size the view applies the limit itself;
                        // otherwise the scale is kept at no less than the minimum scale.
                        limitCheck:
                        {
                            // Only when the mapped rect reaches the image size in both width and
                            // height does applyMaxSize take over, skipping the minimum-scale and
                            // bounds steps.
                            if (rectF.width() >= view.imageSize.width) {
                                float height = rectF.height();
                                BeforeAfterImageView.ImageSize maxSize = view.imageSize;
                                float maxHeight = maxSize.height;
                                if (height >= maxHeight) {
                                    view.applyMaxSize(maxSize.width, maxHeight);
                                    break limitCheck;
                                }
                            }
                            float currentScaleX = rectF.width() / imageBounds.width();
                            float minScale = view.minScale;
                            if (currentScaleX < minScale) {
                                // Example: view bounds 1000 wide, minScale 0.25 and a mapped width
                                // of 200 give 0.2, so the matrix is scaled by 1.25 back to a width
                                // of 250.
                                float sustainedScale = minScale / currentScaleX;
                                matrix.preScale(sustainedScale, sustainedScale, focusX, focusY);
                                matrix.mapRect(rectF, imageBounds);
                            }
                            scaleGestureListener.constrainBounds(rectF);
                        }
                        // Mapped again after the limit steps so the comparison uses the matrix as
                        // it now stands.
                        matrix.mapRect(rectF, imageBounds);
                        Rect newBounds = buffers.getRect();
                        rectF.round(newBounds);
                        // Changes too small to alter the rounded rect do not trigger a redraw.
                        boolean changed = !rect.equals(newBounds);
                        if (changed) {
                            view.requestRedraw();
                        }
                        // All three pooled objects go back to their pools; both rects came from
                        // getRect, so both are released.
                        buffers.rectFs.release(rectF);
                        LazyPool<Rect> rects = buffers.rects;
                        rects.release(rect);
                        rects.release(newBounds);
                    }
                    return true;
                }
                return false;
            }

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Accepting every begin lets each pinch proceed to onScale.
                return true;
            }

            @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
            public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                BeforeAfterImageView.TouchHost scaleGestureListener = (BeforeAfterImageView.TouchHost) host;
                // A drag still in progress redraws when it ends, so the scale end only redraws
                // when no drag is active.
                if (!scaleGestureListener.view.touchHandler.dragging) {
                    scaleGestureListener.view.requestRedraw();
                }
            }
        };
        this.scaleDetector = new ScaleGestureDetector(context, listener);

    }

    public final void onTouchEvent(MotionEvent event) {
        // The low eight bits hold the action: 0 down, 1 up, 2 move, 3 cancel and 6 a secondary
        // pointer going up; any other action only refreshes pointerIndex at the end.
        int maskedAction = event.getAction() & 255;
        if (maskedAction == 0) {
            this.activePointerId = event.getPointerId(0);
            VelocityTracker velocityTracker = VelocityTracker.obtain();
            this.velocityTracker = velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            float x;
            // pointerIndex comes from the previous event and may not fit this one; getX() then
            // falls back to the first pointer.
            try {
                x = event.getX(this.pointerIndex);
            } catch (Exception e) {
                x = event.getX();
            }
            this.lastTouchX = x;
            float y;
            try {
                y = event.getY(this.pointerIndex);
            } catch (Exception e2) {
                y = event.getY();
            }
            this.lastTouchY = y;
            this.dragging = false;
        } else if (maskedAction != 1) {
            float x2;
            if (maskedAction == 2) {
                try {
                    x2 = event.getX(this.pointerIndex);
                } catch (Exception e) {
                    x2 = event.getX();
                }
                float y2;
                try {
                    y2 = event.getY(this.pointerIndex);
                } catch (Exception e2) {
                    y2 = event.getY();
                }
                float f = x2 - this.lastTouchX;
                float f2 = y2 - this.lastTouchY;
                if (!this.dragging) {
                    // Dragging latches once the distance from the last recorded point reaches the
                    // slop; with a slop of 8, a move of (6, 8) gives 10 and starts the drag. Until
                    // then the last point stays at the down position, so small moves add up.
                    this.dragging = Math.sqrt((f * f) + (f2 * f2)) >= ((double) this.touchSlop);
                }
                if (this.dragging) {
                    BeforeAfterImageView.TouchHost scaleGestureListener = (BeforeAfterImageView.TouchHost) this.host;
                    BeforeAfterImageView view = scaleGestureListener.view;
                    // During a pinch the pan is skipped, but the last point still advances below,
                    // so the drag does not jump when the pinch ends.
                    if (!view.touchHandler.scaleDetector.isInProgress()) {
                        RenderBuffers buffers = view.buffers;
                        RectF rectF = buffers.getRectF();
                        Matrix matrix = view.displayMatrix;
                        RectF imageBounds = view.viewBounds;
                        matrix.mapRect(rectF, imageBounds);
                        Rect rect = buffers.getRect();
                        rectF.round(rect);
                        // Translated by the negated finger delta before the bounds check.
                        matrix.preTranslate(-f, -f2);
                        matrix.mapRect(rectF, imageBounds);
                        scaleGestureListener.constrainBounds(rectF);
                        matrix.mapRect(rectF, imageBounds);
                        Rect rect2 = buffers.getRect();
                        rectF.round(rect2);
                        boolean changed = !rect.equals(rect2);
                        if (changed) {
                            view.requestRedraw();
                        }
                        buffers.rectFs.release(rectF);
                        buffers.rects.release(rect);
                        buffers.rects.release(rect2);
                    }
                    this.lastTouchX = x2;
                    this.lastTouchY = y2;
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }

            } else if (maskedAction != 3) {
                if (maskedAction == 6) {
                    // Bits 8 to 15 give the index of the pointer going up; if it was the active
                    // one, tracking moves to the other of the first two pointers and its position
                    // becomes the new baseline.
                    int pointerIndex = (event.getAction() & 65280) >> 8;
                    if (event.getPointerId(pointerIndex) == this.activePointerId) {
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.activePointerId = event.getPointerId(newPointerIndex);
                        this.lastTouchX = event.getX(newPointerIndex);
                        this.lastTouchY = event.getY(newPointerIndex);
                    }
                }
            } else {
                // Cancel drops the pointer and the tracker, and ends a drag with a redraw unless a
                // pinch is running.
                this.activePointerId = -1;
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                if (this.dragging) {
                    this.dragging = false;
                    BeforeAfterImageView.TouchHost scaleGestureListener = (BeforeAfterImageView.TouchHost) this.host;
                    BeforeAfterImageView view = scaleGestureListener.view;
                    if (!view.touchHandler.scaleDetector.isInProgress()) {
                        view.requestRedraw();
                    }
                }
            }
        } else {
            // On up the final position is recorded and the velocity, in pixels per second from
            // computeCurrentVelocity(1000), is compared with the fling threshold.
            this.activePointerId = -1;
            if (this.dragging) {
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    float x3;
                    try {
                        x3 = event.getX(this.pointerIndex);
                    } catch (Exception e) {
                        x3 = event.getX();
                    }
                    this.lastTouchX = x3;
                    float y3;
                    try {
                        y3 = event.getY(this.pointerIndex);
                    } catch (Exception e2) {
                        y3 = event.getY();
                    }
                    this.lastTouchY = y3;
                    velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                        // Flings are recognized but not acted on.
                    }
                }
                this.dragging = false;

                BeforeAfterImageView.TouchHost scaleGestureListener = (BeforeAfterImageView.TouchHost) this.host;
                BeforeAfterImageView view = scaleGestureListener.view;
                if (!view.touchHandler.scaleDetector.isInProgress()) {
                    view.requestRedraw();
                }
            }
            // The tracker is recycled whether or not a drag happened.
            VelocityTracker velocityTracker2 = this.velocityTracker;
            if (velocityTracker2 != null) {
                velocityTracker2.recycle();
                this.velocityTracker = null;
            }
        }
        // After up or cancel the id is -1, so pointer id 0 is looked up instead; findPointerIndex
        // gives -1 when that id is absent from the event.
        this.pointerIndex = event.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
    }
}
