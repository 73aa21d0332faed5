package callbacks;

import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.view.GaugeView;

/** The speed test screen as the gauge's callback; its opening animation starts the test. */
public final class GaugeViewHolder implements GaugeView.Callback {
    public final NetworkSpeedTestMainActivity activity;

    public GaugeViewHolder(NetworkSpeedTestMainActivity activity) {
        this.activity = activity;
    }
}
