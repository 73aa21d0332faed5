package lornetia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ResultViewAnimatorListener extends AnimatorListenerAdapter {

    public final TaskResultFragment fragment;

    public ResultViewAnimatorListener(TaskResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TaskResultFragment fragment = this.fragment;
        fragment.transitionOkView.setVisibility(View.GONE);
        fragment.transitionResultMessageView.setVisibility(View.GONE);
        // onViewCreated leaves the result icon and message INVISIBLE, so they first appear here.
        fragment.resultIconView.setVisibility(View.VISIBLE);
        fragment.resultMessageView.setVisibility(View.VISIBLE);
        fragment.transitionBgView.setVisibility(View.GONE);
        fragment.getClass();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        fragment.getClass();
    }
}
