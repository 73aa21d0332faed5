package app.dialog;

public final class DeferredRunnable
        implements Runnable {

    public final ConfigFragment owner;
    public final String tag;
    public final Runnable callback;
    public final int mode;

    /**
     * This constructor always sets mode 1 and no callback.
     */
    public DeferredRunnable(ConfigFragment cFragment, String callback2) {
        this.owner = cFragment;
        this.tag = callback2;
        this.mode = 1;
        this.callback = null;
    }

    @Override
    public final void run() {
        ConfigFragment owner = this.owner;
        // Set before the views refresh, so a later dialog click no longer reports cancellation.
        owner.confirmed = true;
        owner.params.selectedValue = tag;
        owner.resultCode = mode;
        owner.updateViews();
        if (this.callback != null) {
            callback.run();
        }
    }
}
