package lornetia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.core3.Logger2;

public final class ResultViewAnimatorListener extends AnimatorListenerAdapter {

    public final TaskResultFragment fragment;

    public ResultViewAnimatorListener(TaskResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TaskResultFragment fragment = this.fragment;
        fragment.transitionOkView.setVisibility(8);
        fragment.transitionResultMessageView.setVisibility(8);
        fragment.resultIconView.setVisibility(0);
        fragment.resultMessageView.setVisibility(0);
        fragment.transitionBgView.setVisibility(8);
        fragment.getClass();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Logger2 logger = TaskResultFragment.LOG;
        fragment.getClass();
    }
}
