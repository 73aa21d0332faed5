package app.router;

/**
 * Told when a consent form flow has finished, with or without an error.
 */
public interface RouterCallback extends Runnable {
}
