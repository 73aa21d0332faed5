package cleaner;

import android.os.Handler;
import android.view.View;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.player.floating.FloatingPlayerPresenter;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

/** Click listener for several targets, chosen by kind. Kind 1: the floating player's fast forward button. */
public final class CleanJunkClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CleanJunkClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                FloatingVideoWidgetController controller = (FloatingVideoWidgetController) target;
                FloatingPlayerPresenter.WindowCallback windowCallback = (FloatingPlayerPresenter.WindowCallback) controller.floatingWindow;
                FloatingPlayerPresenter presenter = windowCallback.presenter;
                // Taps add up; the jump runs once, 500 ms after the last tap (as the backward button).
                presenter.lastDuration += 10000L;
                presenter.applyFullscreen(false);
                Handler handler = presenter.handler;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new com.applovin.adview.c_2(windowCallback, 5), 500L);
                AnalyticsTracker.getInstance().trackEvent("click_fast_forward_in_float", EventParams.of("result", "forward"));
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
