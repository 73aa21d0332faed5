package cardactions;

import android.view.View;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;

/**
 * The task result's storage card: opens the junk clean.
 */
public final class JunkCleanCardAction implements ClickListener {
    public final ResultUtils utils;

    public JunkCleanCardAction(ResultUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onClick(View itemView) {
        ResultUtils.openFeature(utils, PrepareScanJunkActivity.class, "junk_clean");
    }
}
