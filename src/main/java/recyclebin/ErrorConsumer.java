package recyclebin;

import app.function.ThrowingConsumer;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

/** A failed load of the WhatsApp recycle bin is logged; the list stays as it was. */
public final class ErrorConsumer implements ThrowingConsumer<Throwable> {
    @Override
    public final void accept(Throwable error) {
        FileRecycleBinPresenter.LOG.error("Fail to load the recycle bin", error);
    }
}
