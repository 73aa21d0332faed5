/*
 * Activity base whose content is one full-screen FrameLayout with a click listener built from this
 * activity and the value 1. Transition animations are turned off both when the activity opens and
 * when it finishes. Subclasses build their views in initViews, which runs after the frame is set
 * as content.
 */
package app.ui5;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import app.ui.listener4.ActionClickListener;
import app.base.presenter.PresenterLifecycle;

/**
 * Activity without transition animations whose content is a single full-size clickable frame.
 */
public abstract class OverlayActivity<P extends PresenterLifecycle> extends InjectedActivity<P> {
    public final static int NO_ANIMATION = 0;

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish, so it replaces the exit animation of this finish.
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(NO_ANIMATION, NO_ANIMATION);
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mainView = new FrameLayout(this);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mainView.setOnClickListener(new ActionClickListener(this, 1));
        setContentView(mainView);
        // Runs after setContentView, so subclasses can add views to the frame or look them up.
        initViews();
    }

    public abstract void initViews();

}
