/*
 * Drives the card swipe and the magnifier on the operation screen from touch events of the first
 * pointer. A press records the drag origin, moves the side view away from the finger, measures
 * where the image is drawn and schedules a LongPressRunnable if the press lands on the image. A
 * move either drives the magnifier, when the side view is visible, or drags and tilts the card
 * while fading the hints and icons. A release settles the magnifier, or commits or springs back
 * the card, and resets the icons.
 */
package dranenia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import ora.lib.fenbevex.ui.activity.BusyFlagAnimListener;
import ora.lib.fenbevex.ui.activity.FadeOutAnimListener;
import ora.lib.fenbevex.ui.activity.SwipeChoiceAnimListener;
import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

public final class OperationTouchListener implements View.OnTouchListener {
    public final FenbeVexOperationActivity activity;

    public OperationTouchListener(FenbeVexOperationActivity fenbeVexOperationActivity) {
        this.activity = fenbeVexOperationActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int index = FenbeVexOperationActivity.defaultIndex;
        final FenbeVexOperationActivity activity = this.activity;
        activity.getClass();
        // Click handling on the view runs for every event this listener receives, including moves,
        // before any filtering by pointer.
        view.performClick();
        // Only events whose acting pointer has id 0 are processed; a second finger's events are
        // ignored but still consumed by the final return.
        if (event.getPointerId(event.getActionIndex()) == 0) {
            int actionMasked = event.getActionMasked();
            Handler handler = activity.handler;
            if (actionMasked == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                activity.touching = true;
                // Raw screen coordinates serve as the drag origin because getX and getY are
                // relative to the touched view, which moves under the finger during the drag.
                activity.downRawX = event.getRawX();
                activity.downRawY = event.getRawY();
                float downX = event.getX();
                float downY = event.getY();
                // The side view moves out of the finger's way. At translation 0, a press inside
                // its width and height sends it to the right edge; when it is on the right, a
                // press in the matching top-right area brings it back. With screenWidth 1080 and a
                // 300 px wide side view, a press at (100, 50) sets the translation to 780.
                if (activity.sideView.getTranslationX() == 0.0f) {
                    if (downX < activity.sideView.getWidth() && downY < activity.sideView.getHeight()) {
                        View sideView = activity.sideView;
                        sideView.setTranslationX(activity.screenWidth - sideView.getWidth());
                    }
                } else if (downX > activity.screenWidth - activity.sideView.getWidth() && downY < activity.sideView.getHeight()) {
                    activity.sideView.setTranslationX(0.0f);
                }
                ImageView imageView = activity.imageView;
                Drawable drawable = imageView.getDrawable();
                // Stays null when the view has no drawable, which also rules out the long press
                // and the magnifier for this touch.
                RectF imageRect = null;
                if (drawable != null) {
                    // Bounds of the drawn image inside the view, from its image matrix
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    int viewWidth = imageView.getWidth();
                    int viewHeight = imageView.getHeight();
                    Matrix matrix = imageView.getImageMatrix();
                    float[] values = new float[9];
                    matrix.getValues(values);
                    // Matrix slots 0 and 4 hold the scales, and slots 2 and 5 hold the
                    // translations. A 1000 by 500 image at scale 0.5 in a 1000 by 800 view is 500
                    // by 250, centered at left 250 and top 275, which gives the rect (250, 275,
                    // 750, 525). On any axis where the image is at least as large as the view, the
                    // matrix translation is kept.
                    float scaleX = values[0];
                    float scaleY = values[4];
                    float scaledWidth = intrinsicWidth * scaleX;
                    float scaledHeight = intrinsicHeight * scaleY;
                    float left = values[2];
                    float top = values[5];
                    float width = viewWidth;
                    if (scaledWidth < width) {
                        left = (width - scaledWidth) / 2.0f;
                    }
                    float height = viewHeight;
                    if (scaledHeight < height) {
                        top = (height - scaledHeight) / 2.0f;
                    }
                    imageRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
                }
                // Stored on the activity so that LongPressRunnable and later move events map
                // points against this press's image bounds.
                activity.imageRect = imageRect;
                if (imageRect != null && imageRect.contains(downX, downY)) {
                    LongPressRunnable longPressRunnable = new LongPressRunnable(activity, downX, downY);
                    activity.longPressRunnable = longPressRunnable;
                    // The magnifier opens only if the finger stays for 500 ms; a move of 10 px or
                    // more, or a release, removes this callback first.
                    handler.postDelayed(longPressRunnable, 500L);
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = event.getRawX() - activity.downRawX;
                float dy = event.getRawY() - activity.downRawY;
                float absDx = Math.abs(dx);
                boolean toRight = dx > 0.0f;
                // Moves under 10 px on both axes are ignored, so small jitter neither cancels the
                // long press nor shifts the card; dx 6 with dy 12 still counts as a drag.
                if (!(absDx < 10.0f) || !(Math.abs(dy) < 10.0f)) {
                    handler.removeCallbacks(activity.longPressRunnable);
                    // While the side view shows, a drag moves the magnifier instead of the card.
                    if (activity.sideView.getVisibility() == View.VISIBLE) {
                        // Repeats the side-view move from the press using the current point; the
                        // magnifier follows the finger only while it stays inside the image
                        // bounds.
                        float x = event.getX();
                        float y = event.getY();
                        if (activity.sideView.getTranslationX() == 0.0f) {
                            if (x < activity.sideView.getWidth() && y < activity.sideView.getHeight()) {
                                View sideView = activity.sideView;
                                sideView.setTranslationX(activity.screenWidth - sideView.getWidth());
                            }
                        } else if (x > activity.screenWidth - activity.sideView.getWidth() && y < activity.sideView.getHeight()) {
                            activity.sideView.setTranslationX(0.0f);
                        }
                        RectF imageRect = activity.imageRect;
                        if (imageRect != null && imageRect.contains(x, y)) {
                            RectF rect = activity.imageRect;
                            float relativeX = (x - rect.left) / rect.width();
                            RectF rect2 = activity.imageRect;
                            activity.showMagnifierAt(relativeX, (y - rect2.top) / rect2.height());
                        }
                    } else {
                        // The touched view follows the finger and tilts one degree per 40 px, so
                        // dx 200 gives 5 degrees.
                        view.setTranslationX(dx);
                        view.setTranslationY(dy);
                        view.setRotation(dx / 40.0f);
                        // Only the hint on the drag side shows, and only after 40 px: dx 200 gives
                        // alpha 200 / 200 - 0.2 = 0.8.
                        activity.rightHint.setAlpha(toRight ? Math.max(0.0f, (dx / 200.0f) - 0.2f) : 0.0f);
                        activity.leftHint.setAlpha(!toRight ? Math.max(0.0f, ((-dx) / 200.0f) - 0.2f) : 0.0f);
                        // Below 200 px, the opposite icon fades linearly and the icon on the drag
                        // side grows by 1/2000 per pixel, so dx 100 gives alpha 0.5 and scale
                        // 1.05. From 200 px on, the opposite icon is hidden and the scale keeps
                        // its last value.
                        if (absDx < 200.0f) {
                            float alpha = 1.0f - (absDx / 200.0f);
                            float scale = 1.0f + ((toRight ? dx : -dx) / 2000.0f);
                            activity.leftIcon.setAlpha(toRight ? alpha : 1.0f);
                            activity.rightIcon.setAlpha(toRight ? 1.0f : alpha);
                            if (toRight) {
                                activity.rightIcon.setScaleX(scale);
                                activity.rightIcon.setScaleY(scale);
                            } else {
                                activity.leftIcon.setScaleX(scale);
                                activity.leftIcon.setScaleY(scale);
                            }
                        } else if (toRight) {
                            activity.leftIcon.setAlpha(0.0f);
                            activity.rightIcon.setAlpha(1.0f);
                        } else {
                            activity.leftIcon.setAlpha(1.0f);
                            activity.rightIcon.setAlpha(0.0f);
                        }
                    }
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // A release of the first pointer, including ACTION_POINTER_UP and a cancel, ends
                // the gesture and removes any pending long press.
                activity.touching = false;
                LongPressRunnable longPressRunnable = activity.longPressRunnable;
                if (longPressRunnable != null) {
                    handler.removeCallbacks(longPressRunnable);
                }
                // In magnifier mode a release hides the side view and resets its
                // position; the card stays where it is.
                if (activity.sideView.getVisibility() == View.VISIBLE) {
                    activity.sideView.setVisibility(View.INVISIBLE);
                    activity.sideView.setTranslationX(0.0f);
                } else {
                    // Only the horizontal distance from the press decides the outcome; the
                    // vertical offset is ignored.
                    float dx = event.getRawX() - activity.downRawX;
                    float absDx = Math.abs(dx);
                    boolean toRight = dx > 0.0f;
                    // At 200 px or more, the card slides a full screen width toward the swipe side
                    // and fades out while the next card grows from 0.9 to full size, and
                    // SwipeChoiceAnimListener receives the direction. Shorter drags animate the
                    // card and both hints back to rest, with BusyFlagAnimListener attached.
                    if (absDx >= 200.0f) {
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(activity.nextCardView, "scaleX", 0.9f, 1.0f);
                        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(activity.nextCardView, "scaleY", 0.9f, 1.0f);
                        String propertyName = "translationX";
                        float[] targetX = new float[1];
                        targetX[0] = toRight ? activity.screenWidth : -activity.screenWidth;
                        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(activity.itemView, propertyName, targetX);
                        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(activity.itemView, "alpha", 0.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(ofFloat3, ofFloat4, ofFloat, ofFloat2);
                        animatorSet.setDuration(200L);
                        animatorSet.addListener(new SwipeChoiceAnimListener(activity, toRight));
                        animatorSet.start();
                    } else {
                        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(activity.rightHint, "alpha", 0.0f);
                        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(activity.leftHint, "alpha", 0.0f);
                        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(activity.itemView, "translationX", 0.0f);
                        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(activity.itemView, "translationY", 0.0f);
                        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(activity.itemView, "rotation", 0.0f);
                        AnimatorSet animatorSet2 = new AnimatorSet();
                        animatorSet2.playTogether(ofFloat7, ofFloat8, ofFloat9, ofFloat5, ofFloat6);
                        animatorSet2.setDuration(200L);
                        animatorSet2.addListener(new BusyFlagAnimListener(activity));
                        animatorSet2.start();
                    }
                    // Both icons return to full alpha and scale after either outcome, undoing the
                    // changes made during the drag.
                    ObjectAnimator ofFloat10 = ObjectAnimator.ofFloat(activity.leftIcon, "alpha", 1.0f);
                    ObjectAnimator ofFloat11 = ObjectAnimator.ofFloat(activity.leftIcon, "scaleX", 1.0f);
                    ObjectAnimator ofFloat12 = ObjectAnimator.ofFloat(activity.leftIcon, "scaleY", 1.0f);
                    ObjectAnimator ofFloat13 = ObjectAnimator.ofFloat(activity.rightIcon, "alpha", 1.0f);
                    ObjectAnimator ofFloat14 = ObjectAnimator.ofFloat(activity.rightIcon, "scaleX", 1.0f);
                    ObjectAnimator ofFloat15 = ObjectAnimator.ofFloat(activity.rightIcon, "scaleY", 1.0f);
                    AnimatorSet animatorSet3 = new AnimatorSet();
                    animatorSet3.playTogether(ofFloat10, ofFloat11, ofFloat12, ofFloat13, ofFloat14, ofFloat15);
                    animatorSet3.setDuration(200L);
                    animatorSet3.addListener(new FadeOutAnimListener(activity));
                    animatorSet3.start();
                    // The origin holds -1 until the next press records a new one.
                    activity.downRawX = -1.0f;
                    activity.downRawY = -1.0f;
                }
            }
        }
        // Every event is consumed, whatever its pointer or action.
        return true;
    }
}
