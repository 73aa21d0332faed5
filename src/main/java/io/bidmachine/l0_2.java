package io.bidmachine;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.ui.view.TitleBar;

import app.function.ThrowingConsumer;
import app.function.ThrowingFunction;

import app.browser.core.IncognitoServiceController;


import java.util.HashMap;
import java.util.List;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;

import app.device.ServiceStarter;

import app.mvp.TagView;

/**
 * Shared callback holder: each callback casts {@link #a} to the type its interface works on.
 */
public final class l0_2 implements TitleBar.OnButtonClickListener, ClickListener,
        ThrowingFunction, ServiceStarter.StartCallback, ThrowingConsumer {
    /**
     * Every callback casts this one object to the type its interface needs, so an instance built
     * for one callback throws ClassCastException if used as another.
     */
    public final Object a;

    public l0_2(Object a) {
        this.a = a;
    }

    @Override
    public final void accept(Object o) {
        // The presenter's view can be null, for example when it is detached; the list is then
        // dropped without any error.
        WebBrowserEditUrlPresenter presenter = (WebBrowserEditUrlPresenter) this.a;
        List list = (List) o;
        TagView view = (TagView) presenter.view;
        if (view != null) {
            view.showTags(list);
        }
    }

    @Override
    public final Object apply(Object o) {
        View view = (View) this.a;
        // A null id throws NullPointerException when it is unboxed for findViewById.
        Integer id = (Integer) o;
        return (ImageView) view.findViewById(id);
    }

    // The title bar calls d first; onClick stays the result card's click (ClickListener).
    @Override
    public final void d(View view) {
        FileViewActivity activity = (FileViewActivity) this.a;
        // The sort dialog opens only while the progress view is not visible, so taps made while it shows
        // are ignored.
        if (activity.progressView.getVisibility() != View.VISIBLE) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
            // When there are no preferences or no saved key, 6 is used as the starting sort order
            // given to the dialog.
            int sortOrder = sharedPreferences != null ? sharedPreferences.getInt("file_sort_order", 6) : 6;
            FileViewActivity.SortByDialogFragment dialog = new FileViewActivity.SortByDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("sort_order", sortOrder);
            dialog.setArguments(bundle);
            dialog.showDialog(activity, "SortByDialogFragment");
        }
    }

    @Override
    public final void onResult(boolean success) {
        IncognitoServiceController controller = (IncognitoServiceController) this.a;
        String message = "start incognito mode service, success: " + success;
        IncognitoServiceController.LOG.debug(message);
        // This is set on failure too, because success is only logged; the flag marks that the
        // start attempt finished, not that the service runs.
        controller.running = true;
    }

    // execute (protobuf device memory) and invoke (media3 player event) were SDK internals that no app
    // code creates.

    @Override
    public final void onClick(View view) {
        ResultUtils utils = (ResultUtils) this.a;
        Context context = utils.context;
        Intent intent = new Intent(context, AppManagerActivity.class);
        // Starting an activity from a non-activity context requires a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The click event is sent only after startActivity returns, so no event is recorded if the
        // launch throws.
        context.startActivity(intent);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap map = new HashMap<>();
        // "from" names the screen that offered the feature and "to" names the feature opened.
        map.put("from", ResultUtils.sourceName(utils.sourceId));
        map.put("to", "app_manager");
        tracker.sendEvent("CLK_RecommendedFeature", map);
    }
}
