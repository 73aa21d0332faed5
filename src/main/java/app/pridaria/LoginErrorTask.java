package app.pridaria;

public final class LoginErrorTask implements Runnable {
    public final PlaylistView.LoginListener owner;
    public LoginErrorTask(PlaylistView.LoginListener loginListener, int type) {
        this.owner = loginListener;
    }

    @Override
    public final void run() {
        PlaylistView.LoginListener loginListener = this.owner;
        // The getClass calls throw NullPointerException when the listener or its loading
        // controller is null. Beyond that, this only logs.
        loginListener.getClass();
        PlaylistView.Log2.debug("==> onLoginError");
        loginListener.outer.loadingController.getClass();
    }
}
