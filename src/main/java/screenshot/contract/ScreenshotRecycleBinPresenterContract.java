package screenshot.contract;

import java.util.ArrayList;

import app.base.presenter.PresenterLifecycle;

/**
 * What the screenshot recycle bin screen asks of its presenter.
 */
public interface ScreenshotRecycleBinPresenterContract extends PresenterLifecycle {
    /** Deletes the screenshots (ScreenshotItem) for good. */
    void deleteScreenshots(ArrayList screenshots);

    /** Moves the screenshots (ScreenshotItem) back to where they were. */
    void restoreScreenshots(ArrayList screenshots);

    /** Loads the recycle bin again. */
    void emptyRecycleBin();
}
