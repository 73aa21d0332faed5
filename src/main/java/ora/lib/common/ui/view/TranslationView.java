package ora.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A guide overlay: its shadow fades in, then its content slides up from the bottom. The animators
 * run one after the other (currentIndex, -1 before the first); finishAnimation jumps to the end
 * and hide takes the overlay away again.
 */
public class TranslationView extends FrameLayout {
    public final ArrayList<Animator> animators = new ArrayList<>();
    public int currentIndex = -1;
    public boolean playing = false;
    public boolean isShowing = false;
    public int shadowColor = Color.argb(128, 0, 0, 0);

    public TranslationView(Context context) {
        this(context, null);
    }

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ValueAnimator shadow = ValueAnimator.ofInt(0, 255);
        shadow.setDuration(200L);
        shadow.addUpdateListener(animation -> setBackgroundColor(Color.argb(
                Color.alpha(shadowColor) * (Integer) animation.getAnimatedValue() / 255,
                Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor))));
        shadow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
                isShowing = true;
            }
        });
        animators.add(shadow);
        ObjectAnimator slide = new ObjectAnimator();
        slide.setPropertyName("translationY");
        slide.setDuration(400L);
        animators.add(slide);
        for (int i = 0; i < animators.size(); i++) {
            final int next = i + 1;
            animators.get(i).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!playing) {
                        return;
                    }
                    if (next < animators.size()) {
                        currentIndex = next;
                        prepare(animators.get(next)).start();
                    } else {
                        playing = false;
                    }
                }
            });
        }
    }

    /** The slide needs the content and its height, known only once laid out. */
    public Animator prepare(Animator animator) {
        if (animator instanceof ObjectAnimator && getChildCount() > 0) {
            View content = getChildAt(0);
            ((ObjectAnimator) animator).setTarget(content);
            ((ObjectAnimator) animator).setFloatValues(getHeight(), 0f);
        }
        return animator;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    /** Ends the running animator and the ones after it, leaving the guide fully shown. */
    public void finishAnimation() {
        playing = false;
        for (Animator animator : animators) {
            animator.cancel();
        }
        setVisibility(View.VISIBLE);
        isShowing = true;
        setBackgroundColor(shadowColor);
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(0f);
        }
        currentIndex = animators.size() - 1;
    }

    public void hide() {
        playing = false;
        for (Animator animator : animators) {
            animator.cancel();
        }
        isShowing = false;
        currentIndex = -1;
        setVisibility(View.GONE);
    }
}
