package app.router;

/** A route step that is handed to BackgroundTask (kind 0) to run later, off the caller's stack. */
public interface RouteController {
    void runDeferred();
}
