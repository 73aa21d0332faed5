package testsupport;

import org.robolectric.RuntimeEnvironment;

import clipboard.ClipboardManager2;

/** The clipboard manager and its history DB are singletons that keep the context they were first built with. */
public final class ClipboardSingletons {
    private ClipboardSingletons() {
    }

    /** Stops the earlier manager listening and drops both, so this test's app builds them anew. */
    public static void reset() throws Exception {
        ClipboardManager2 earlier = ClipboardManager2.getInstance(RuntimeEnvironment.getApplication());
        earlier.clipboardManager.removePrimaryClipChangedListener(earlier.clipChangedListener);
        Singletons.clear(ClipboardManager2.class, Class.forName("app.clipboard.db.ClipContentDao$DbHelper"));
    }
}
