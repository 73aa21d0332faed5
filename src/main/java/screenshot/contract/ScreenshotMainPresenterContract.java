package screenshot.contract;

import java.util.ArrayList;

import app.base.presenter.PresenterLifecycle;

/**
 * What the screenshot cleaner's main screen asks of its presenter.
 */
public interface ScreenshotMainPresenterContract extends PresenterLifecycle {
    /** Loads the screenshots again (after a clean, a restore or a new permission). */
    void clearAll();

    /** Moves the screenshots (ScreenshotImage) to the recycle bin. */
    void deleteScreenshots(ArrayList screenshots);
}
