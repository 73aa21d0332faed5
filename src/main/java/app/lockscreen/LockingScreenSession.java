package app.lockscreen;

/**
 * One showing of the app-lock screen over another app; dismiss takes it down.
 */
public interface LockingScreenSession {
    boolean isShowing();

    void dismiss();
}
