package ora.lib.junkclean.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.ui.listeners.ProgressAnimationUpdateListener;
import ora.lib.common.ui.view.MaskingView;

/**
 * The cleaning animation: a percentage counting to 100 while the mask darkens the screen, the
 * three check icons at 80 percent, then the mask lifts and the listener hears that it is done.
 */
public class JunkCleaningView extends LinearLayout {
    public static final long DURATION_MS = 2000;

    public final JunkProcessView processView;
    public final DotProgress dotProgress;
    public MaskingView maskingView;
    public CleaningListener callback;
    public final MaskingView.Callback maskingCallback = new MaskingView.Callback() {
        @Override
        public void onMaskAnimationEnd(float alpha) {
            // The mask is lifted last; then the cleaning screen has played out.
            if (alpha == 0f && callback != null) {
                callback.onCleaningAnimationEnd();
            }
        }
    };

    public interface CleaningListener {
        default void onCleaningAnimationEnd() {
        }
    }

    /** Hands the end of the count to the view, and lets the 80 percent step reach processView. */
    public static final class JunkCleaningCallback implements DotProgress.DotProgressListener {
        public final JunkCleaningView view;

        public JunkCleaningCallback(JunkCleaningView view) {
            this.view = view;
        }

        @Override
        public void onProgressFinished() {
            if (view.maskingView != null) {
                view.maskingView.fadeTo(0f, 300);
            } else if (view.callback != null) {
                view.callback.onCleaningAnimationEnd();
            }
        }
    }

    public JunkCleaningView(Context context) {
        this(context, null);
    }

    public JunkCleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        dotProgress = new DotProgress(context);
        dotProgress.listener = new JunkCleaningCallback(this);
        addView(dotProgress);
        processView = new JunkProcessView(context);
        addView(processView);
    }

    public final void startCleaning() {
        if (maskingView != null) {
            maskingView.fadeTo(0.3f, 300);
        }
        dotProgress.animationStarted = false;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ProgressAnimationUpdateListener(dotProgress, 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dotProgress.listener.onProgressFinished();
            }
        });
        animator.start();
    }
}
