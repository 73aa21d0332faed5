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

import com.applovin.impl.a7_2;
import com.applovin.impl.v4_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welvelix.common.ui.view.TitleBar;

import topics.TopicsScheduler;
import callback.ResultCallback;

import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;

import java.util.HashMap;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * arg1 has a different type for each interface method; calling a method whose target has another
 * type throws ClassCastException.
 */
public final class MultiCallback implements
        AdRetryHelper.RetryCallback,
        ResultCallback,
        Continuation,
        OnSuccessListener,
        Executable,
        TitleBar.TitleClickListener, ClickListener {
    public final Object arg1;
    public MultiCallback(Object target) {
        this.arg1 = target;
    }

    @Override
    public final void onRetry()
    {
        NativeAdListener listener = (NativeAdListener) arg1;
        // The retry reloads through the native ad manager that scheduled it.
        listener.nativeAdManager.doLoadAd();


    }

    @Override
    public final Object apply(Object new_value) {
        return a7_2.e1((a7_2) arg1, (v4_2) new_value);
    }


    @Override
    public final void onTitleBarClick(View view) {

        FileViewActivity activity = (FileViewActivity) arg1;

        // Clicks are ignored while the loading view is visible.
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Defaults to 0 when no preference is stored; the value reaches the dialog under the key
        // is_grid_view.
        int finalCurrentViewType = 0;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("file_browser", 0);
        if (sharedPreferences != null) {
            finalCurrentViewType = sharedPreferences.getInt("file_view_type", 0);
        }


        FileViewActivity.ViewModeDialogFragment viewModeDialogFragment = new FileViewActivity.ViewModeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("is_grid_view", finalCurrentViewType);
        viewModeDialogFragment.setArguments(bundle);
        viewModeDialogFragment.showSafely(activity, "TitleOperationDialogFragment");
    }

    @Override
    public final void execute(Object obj) {
        Device.Builder builder = (Device.Builder) arg1;
        final Long freemem = (Long) obj;
        builder.setFreemem(freemem);
    }

    @Override
    public final void onClick(View view) {
        ResultUtils resultUtils = (ResultUtils) arg1;

        Context context = resultUtils.context;
        Intent intent = new Intent(context, WebBrowserActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        HashMap hashMap = new HashMap();
        hashMap.put("from", ResultUtils.sourceName(resultUtils.sourceId));
        hashMap.put("to", "secure_browser");
        AnalyticsTracker.getInstance().trackEvent("CLK_RecommendedFeature", hashMap);

    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) arg1;
        TopicsScheduler topicsSyncer = (TopicsScheduler) obj;
        if (firebaseMessaging.g.b()) {
            topicsSyncer.syncIfNeeded();
        }
    }


    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) arg1;
        boolean isSuccessful = task.isSuccessful();
        if (isSuccessful) {
            taskCompletionSource.setResult(task.getResult());
            return null;
        }
        // A failed task with no exception leaves the completion source unset; the continuation's
        // own result is always null.
        Exception exception = task.getException();
        if (exception != null) {
            taskCompletionSource.setException(exception);
        }
        return null;
    }
}
