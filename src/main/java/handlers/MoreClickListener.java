package handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.browser.web.BrowserFragment;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.activity.WidgetManualGuideActivity;

/** "More" buttons of the browser views, one case per caller (kind). */
public final class MoreClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MoreClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                // Home page "more": the hosting browser screen shows its menu, as the location
                // bar's menu action does.
                Context context = ((WebBrowserHomeView) target).getContext();
                if (context instanceof BrowserFragment.WebBrowserHost) {
                    ((BrowserFragment.WebBrowserHost) context).onBrowserMenuRequested();
                }
                break;
            }
            case 7: {
                // Widget screen "more": the guide to adding widgets by hand from the launcher.
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                activity.startActivity(new Intent(activity, WidgetManualGuideActivity.class));
                break;
            }
            default:
                throw new IllegalStateException("Unknown click kind: " + kind);
        }
    }
}
