package androidx.emoji2.text;

import app.pridaria.MediaDetector;

/**
 * The media detector's steps posted to the main thread, merged into one class; the type says
 * which. Type 2 is the only one an app file posts.
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final int type;

    public o_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                // The page's script reports a finished login; like a login error, it is only logged,
                // since the detector's loading controller keeps its default behaviour.
                MediaDetector.MediaJsBridge bridge = (MediaDetector.MediaJsBridge) target;
                MediaDetector.LOG.debug(bridge.tag + " ==> onLoginSuccess");
                break;
            }
            default:
                break;
        }
    }
}
