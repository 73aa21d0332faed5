/*
 * Acts as a retry callback, a title-bar click listener and a result-card click listener, and
 * arg1's required type depends on the entry point called: NativeAdListener for onRetry,
 * FileViewActivity for d and ResultUtils for onClick. Calling an entry point that does not match
 * the stored target throws ClassCastException.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsTracker;
import app.ads5.AdRetryHelper;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;

import com.welvelix.common.ui.view.TitleBar;



import java.util.HashMap;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public final class MultiCallback implements
        AdRetryHelper.RetryCallback,
        TitleBar.TitleClickListener, ClickListener {
    public final Object arg1;
    public MultiCallback(Object target) {
        this.arg1 = target;
    }

    @Override
    public final void onRetry()
    {
        NativeAdListener listener = (NativeAdListener) arg1;
        // Scheduled by NativeAdListener after a failed load; reloads through the native ad manager
        // that listener belongs to.
        listener.nativeAdManager.doLoadAd();


    }

    // apply (AppLovin ad internals), execute (protobuf device memory), onSuccess (Firebase Messaging
    // topic sync) and then (a Play services task forward) were SDK internals that no app code creates.

    // The title bar calls d first; onClick stays the result card's click (ClickListener).
    @Override
    public final void d(View view) {

        FileViewActivity activity = (FileViewActivity) arg1;

        // Clicks are ignored while the progress view is visible.
        if (activity.progressView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Falls back to view type 0 when no stored value exists.
        int finalCurrentViewType = 0;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            finalCurrentViewType = sharedPreferences.getInt("file_view_type", 0);
        }


        FileViewActivity.ViewModeDialogFragment viewModeDialogFragment = new FileViewActivity.ViewModeDialogFragment();
        Bundle bundle = new Bundle();
        // The "is_grid_view" key carries the stored view type int, not a boolean.
        bundle.putInt("is_grid_view", finalCurrentViewType);
        viewModeDialogFragment.setArguments(bundle);
        // showSafely uses "TitleOperationDialogFragment" as the fragment tag.
        viewModeDialogFragment.showSafely(activity, "TitleOperationDialogFragment");
    }

    @Override
    public final void onClick(View view) {
        ResultUtils resultUtils = (ResultUtils) arg1;

        Context context = resultUtils.context;
        Intent intent = new Intent(context, WebBrowserActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        HashMap hashMap = new HashMap();
        // The event records where the click came from and the fixed target "secure_browser".
        hashMap.put("from", ResultUtils.sourceName(resultUtils.sourceId));
        hashMap.put("to", "secure_browser");
        AnalyticsTracker.getInstance().trackEvent("CLK_RecommendedFeature", hashMap);

    }
}
