/*
 * Runnable that, when run, writes an onLoginError debug message to MediaDetector's log for the
 * MediaJsBridge given to its constructor.
 */
package app.pridaria;

public final class LoginErrorTask implements Runnable {
    public final MediaDetector.MediaJsBridge owner;
    public LoginErrorTask(MediaDetector.MediaJsBridge loginListener, int type) {
        this.owner = loginListener;
    }

    @Override
    public final void run() {
        MediaDetector.MediaJsBridge loginListener = this.owner;
        loginListener.getClass();
        MediaDetector.LOG.debug("==> onLoginError");
        loginListener.detector.loadingController.getClass();
    }
}
