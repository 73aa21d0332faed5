package cardactions;

import android.view.View;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;

/**
 * The task result's swipe clean card: opens the swipe clean.
 */
public final class PermissionsItemClickListener implements ClickListener {
    public final ResultUtils utils;

    public PermissionsItemClickListener(ResultUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onClick(View itemView) {
        ResultUtils.openFeature(utils, FenbeVexMainActivity.class, "swipe_clean");
    }
}
