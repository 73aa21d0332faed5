package app.relockhint;

/**
 * Posted to the UI thread by the lock engine, whose record store notices the re-entry.
 */
public final class ShowReLockHintTask implements Runnable {
    public final ReLockHintController controller;

    public ShowReLockHintTask(ReLockHintController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showHint();
    }
}
