package push.api;

/** Callback of the push module; the app's handler (EmptyPushHandler) adds nothing to it. */
public interface PushCallback {
}
