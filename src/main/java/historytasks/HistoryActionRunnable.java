package historytasks;

import app.core3.Logger2;
import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

/** Browsing history work run on the pool, one case per caller (kind). */
public final class HistoryActionRunnable implements Runnable {
    private static final Logger2 LOG = new Logger2("HistoryActionRunnable");

    public final Object target;
    public final int kind;

    public HistoryActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                // "Clear browsing history": every visit is deleted, then the list is loaded again
                // (now empty) the way the screen loads it on start.
                WebBrowserHistoryPresenter presenter = (WebBrowserHistoryPresenter) target;
                int deleted = presenter.settingsManager.historyDao.dbHelper.getWritableDatabase().delete("browser_history", null, null);
                LOG.debug("Cleared browsing history, rows: " + deleted);
                presenter.showEmail("");
                break;
            }
            default:
                throw new IllegalStateException("Unknown history action: " + kind);
        }
    }
}
