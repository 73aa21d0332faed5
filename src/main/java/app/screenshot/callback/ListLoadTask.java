package app.screenshot.callback;

import java.util.ArrayList;
import java.util.List;

import screenshot.contract.ScreenshotMainView;

public final class ListLoadTask implements Runnable {

    public final ScreenshotMainView owner;
    public final List albums;
    public final long sourceId;

    /**
     * The list is kept by reference, so changes the caller makes before run are what the view
     * receives.
     */
    public ListLoadTask(ScreenshotMainView owner, ArrayList albums, long sourceId) {
        this.owner = owner;
        this.albums = albums;
        this.sourceId = sourceId;
    }

    @Override
    public final void run() {
        owner.showScreenshots(sourceId, albums);
    }
}
