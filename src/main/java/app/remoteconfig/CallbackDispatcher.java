package app.remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.Executable;
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.j0_2;
import io.bidmachine.media3.exoplayer.v0_2;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import app.base.AdBaseActivity;
import com.google.mlkit.vision.barcode.common.Barcode;
import codescan.CodeScanController;
import codescan.CodeScanHolder;
import codescan.CodeScanResultHandler;
import app.core3.Logger2;
import app.core3.ThreadPools;
import events.EventHub;
import news.feed.EventSink;
import news.feed.NewsLoadRunnable;
import news.feed.NewsSignatureHelper;
import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.mireria.ui.activity.CleanJunkActivity;
import app.media3.ActionTask;

import org.json.JSONObject;

/**
 * One class serves many callback interfaces. The type picks the behaviour where a method branches
 * on it, and target is cast to whatever that callback expects, so a mismatched pair throws
 * ClassCastException.
 */
public final class CallbackDispatcher implements KeyResolver.ExistenceChecker, LazyValue, ListenerSet.Event, Executable, TitleBar.ButtonClickListener, NewsSignatureHelper.PageCallbackBase, EventHub.Listener, AdBaseActivity.Callback {

    public final int type;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The target must be a JSONObject, as ConfigValueReader passes with type 0.
     */
    @Override
    public final boolean exists(String key) {
        return ((JSONObject) this.target).has(key);
    }

    /**
     * The target must be an EventSink. The load is posted to the main looper instead of running on
     * the caller's thread.
     */
    public final void postEvent(long j, List list, boolean z, boolean z2) {
        EventSink eventSink = (EventSink) this.target;
        EventSink eventSink2 = EventSink.instance;
        // getClass() only forces a NullPointerException on a null target.
        eventSink.getClass();
        new Handler(Looper.getMainLooper()).post(new NewsLoadRunnable(j, list, eventSink, z, z2));
    }

    @Override
    public final void onClick(View v) {
        // Type 4 expects a WebSortActivity target; every other type expects a
        // CodeScanMainActivity.
        switch (type) {
            case 4: {
                WebSortActivity activity = (WebSortActivity) this.target;
                int i = WebSortActivity.DEFAULT_INDEX;
                activity.getClass();
                ThreadPools.highPriorityPool.execute(new ActionTask(activity, 6));
                break;
            }
            default: {
                CodeScanMainActivity activity = (CodeScanMainActivity) this.target;
                Logger2 logger = CodeScanMainActivity.logger;
                activity.getClass();
                // The controller is created lazily, with a second check under the class lock so
                // only one instance is made.
                if (CodeScanController.instance == null) {
                    synchronized (CodeScanController.class) {
                        if (CodeScanController.instance == null) {
                            CodeScanController.instance = new CodeScanController();
                        }
                    }
                }
                CodeScanController.instance.getClass();
                Context context = (Context) new WeakReference<>(activity).get();
                if (context != null) {
                    Barcode barcode = CodeScanHolder.getInstance().currentBarcode;
                    // With no current barcode the click is only logged.
                    if (barcode == null) {
                        CodeScanController.logger.error("barcode is null", null);
                    } else {
                        CodeScanHolder.getInstance().process(context, new CodeScanResultHandler(context, barcode));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void execute(Object obj) {
        switch (type) {

            // The target must be a Set that accepts Views.
            default:
                ((Set) this.target).add((View) obj);
                break;
        }
    }

    @Override
    public final Object get() {
        switch (type) {

            default:
                return VisibilityTrackerImpl.e((String) this.target);
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (type) {

            default:
                j0_2.j((v0_2) this.target, (Player.Listener) obj);
                break;
        }
    }

    @Override
    public final void onComplete() {
        switch (type) {

            default:
                ((CleanJunkActivity.TaskCompleteListener) this.target).activity.onResumeAfterAd();
               break;
        }
    }
}
