package ads.admob;

import android.view.View;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * The task result's secure browser card: opens the secure browser.
 */
public final class ObleBexCardAction implements ClickListener {
    public final ResultUtils utils;

    public ObleBexCardAction(ResultUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onClick(View itemView) {
        ResultUtils.openFeature(utils, WebBrowserActivity.class, "secure_browser");
    }
}
