package cardactions;

import android.view.View;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * The task result's card clicks, merged: which picks the card.
 */
public final class IndexedCardAction implements ClickListener {
    public final ResultUtils utils;
    public final int which;

    public IndexedCardAction(ResultUtils utils, int which) {
        this.utils = utils;
        this.which = which;
    }

    @Override
    public final void onClick(View itemView) {
        switch (this.which) {
            case 5:
                // The network traffic card.
                ResultUtils.openFeature(utils, NetworkTrafficMainActivity.class, "network_traffic");
                return;
            default:
                throw new IllegalStateException("Unknown card " + this.which);
        }
    }
}
