package app.screenshot.callback;

import com.ironsource.zw_2;

import java.util.function.BiConsumer;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

public final class ScreenshotRecycleBinPostConsumer implements BiConsumer {

    public final ScreenshotRecycleBinPresenter presenter;

    public ScreenshotRecycleBinPostConsumer(ScreenshotRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object object1, Object object2) {
        // Both arguments must be Integer, or the casts throw ClassCastException.
        Integer count = (Integer) object1;
        Integer cleanedCount = (Integer) object2;

        // The work runs later on the handler's thread, not inside accept; the trailing 1 is passed
        // as given.
        presenter.mainHandler.post(new zw_2(presenter, count, cleanedCount, 1));
    }
}
