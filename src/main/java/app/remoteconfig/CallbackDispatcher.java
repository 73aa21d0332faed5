/*
 * Adapts one target object to four callback interfaces: the constructor stores a target and a type
 * code, and each callback casts the target to the class it needs, so a dispatcher must only
 * receive the callback that matches its target. exists checks a JSONObject key, postEvent hands
 * news loading to the main thread, onClick starts a web-sort task or QR-code generation depending
 * on the type, and onComplete resumes the junk-clean screen.
 */
package app.remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;


import java.lang.ref.WeakReference;
import java.util.List;

import app.base.AdBaseActivity;
import com.google.mlkit.vision.barcode.common.Barcode;
import codescan.CodeScanController;
import codescan.CodeScanResultHandler;
import app.core3.ThreadPools;
import news.feed.EventSink;
import news.feed.NewsLoadRunnable;
import news.feed.NewsSignatureHelper;
import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import app.media3.ActionTask;

import org.json.JSONObject;

public final class CallbackDispatcher implements KeyResolver.ExistenceChecker, TitleBar.ButtonClickListener, NewsSignatureHelper.PageCallbackBase, AdBaseActivity.Callback {

    /**
     * Selects the onClick branch: 4 runs the web-sort task and any other value runs the code-scan
     * branch; no other method reads it.
     */
    public final int type;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean exists(String key) {
        // Throws ClassCastException unless the target is a JSONObject, as when ConfigValueReader
        // passes its source with type 0.
        return ((JSONObject) this.target).has(key);
    }

    public final void postEvent(long j, List list, boolean z, boolean z2) {
        EventSink eventSink = (EventSink) this.target;
        EventSink eventSink2 = EventSink.instance;
        // Throws NullPointerException here when the target is null, before anything is posted.
        eventSink.getClass();
        // Posts a NewsLoadRunnable to the main looper, so the load runs on the UI thread after
        // this call returns, whichever thread calls it.
        new Handler(Looper.getMainLooper()).post(new NewsLoadRunnable(j, list, eventSink, z, z2));
    }

    @Override
    public final void onClick(View v) {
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
                activity.getClass();
                // Creates the CodeScanController singleton lazily with double-checked locking
                // before its stored result is read.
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
                    Barcode barcode = CodeScanController.instance.result;
                    // Without a stored barcode, only an error is logged and no QR code is
                    // generated.
                    if (barcode == null) {
                        CodeScanController.log.error("barcode is null", null);
                    } else {
                        CodeScanController.instance.generateQrCode(context, new CodeScanResultHandler(context, barcode));
                    }
                }
                break;
            }
        }
    }

    // execute (BidMachine's visibility-tracked view set), get (its tracker lookup) and invoke (media3
    // player event) were SDK internals that no app code creates.

    @Override
    public final void onComplete() {
        switch (type) {

            default:
                ((CleanJunkActivity) this.target).onResumeAfterAd();
               break;
        }
    }
}
