package com.facebook.appevents;

/**
 * The app's back press steps that need no owner, merged: type picks the caller's case.
 */
public final class b_2 implements Runnable {
    public final int type;

    public b_2(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                // The video compress result page is animating in: back waits until
                // ShowResultAnimRunnable sets the page's own back action.
                return;
            default:
                throw new IllegalStateException("Unknown step " + type);
        }
    }
}
