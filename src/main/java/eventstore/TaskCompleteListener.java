package eventstore;

import android.view.View;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * End of a task's completion animation; the type says whose. Type 5: the notification clean
 * shows its OK mark, then the result page after the interstitial (if one shows).
 */
public final class TaskCompleteListener implements TaskCompleteAnimView.Listener {
    public final Object target;
    public final int type;

    public TaskCompleteListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onTaskCompleteAnimEnd(TaskCompleteAnimView view) {
        switch (type) {
            case 5: {
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                activity.okImageView.setVisibility(View.VISIBLE);
                activity.handler.postDelayed(() -> {
                    if (!activity.isFinishing()) {
                        activity.showInterstitialThen(activity::onResumeAfterAd);
                    }
                }, 500L);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
