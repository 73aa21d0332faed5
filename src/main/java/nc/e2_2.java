package nc;

import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebBackForwardList;


import java.util.function.Consumer;

import ora.lib.oblebex.ui.view.TabWebView;

/** Shared runnable; {@link #a} picks what {@link #run} does with the three values. */
public final class e2_2 implements Runnable {
    /**
     * Every kind restores a TabWebView (BackForwardRestorer posts kind 3), so b, c and d must be a
     * TabWebView, a Bundle and a Consumer.
     */
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public e2_2(Object first, Object second, Object third, int kind) {
        a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        switch (a) {
            // Kinds 0 to 2 (a media3 player error event, a Unity Ads load failure, a media3 video decoder
            // event) were the SDKs' own and no app code posts them.
            default:
                {
                    TabWebView view = (TabWebView) b;
                    Bundle state = (Bundle) c;
                    Consumer consumer = (Consumer) d;
                    view.restoreState(state);
                    // The history is read after restoreState so that it reflects the restored
                    // state.
                    WebBackForwardList history = view.copyBackForwardList();
                    String url;
                    // An empty history loads nothing, and the consumer is still called with null.
                    if (history.getSize() <= 0) {
                        url = null;
                    } else if (history.getCurrentIndex() < 0) {
                        // No current entry: load the last one.
                        url = history.getItemAtIndex(history.getSize() - 1).getUrl();
                        view.loadUrl(url);
                    } else {
                        // With a valid current entry, the page is reloaded rather than loaded
                        // again, and that entry's URL is reported.
                        url = history.getItemAtIndex(history.getCurrentIndex()).getUrl();
                        view.reload();
                    }
                    // The consumer is optional. When it is given, it receives the URL or null.
                    if (consumer != null) {
                        consumer.accept(url);
                    }
                    return;
                }
        }
    }
}
