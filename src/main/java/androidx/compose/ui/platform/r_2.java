package androidx.compose.ui.platform;

import android.os.Environment;

import java.io.File;

import app.billing.AppConfig;
import app.dispatch3.PairDispatchRunnable;
import billing.IabErrorCode;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;

/**
 * The app's own small Runnables merged into one class (Compose is not part of the app); the type
 * says which one runs.
 */
public final class r_2 implements Runnable {
    public final Object target;
    public final int type;

    public r_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                // The store refused the product query: the purchase query ends with an error.
                ((AppConfig.QueryPurchasesCallback) target).onQueryError(IabErrorCode.MISC);
                break;
            case 8: {
                // Clear in the address screen's search history dialog: every search goes, then
                // the screen's tag row is emptied on the main thread.
                WebBrowserEditUrlPresenter presenter = (WebBrowserEditUrlPresenter) target;
                presenter.storage.clearSearchHistory();
                presenter.mainHandler.post(new PairDispatchRunnable(6, presenter, presenter.storage));
                break;
            }
            case 10: {
                // Developer "Create Junks": a 10 MB file in each WhatsApp junk folder, for the
                // cleaner to find.
                File root = Environment.getExternalStorageDirectory();
                for (String path : WhatsAppCleanerDeveloperActivity.allJunkPaths) {
                    File dir = new File(root, path);
                    dir.mkdirs();
                    WhatsAppCleanerDeveloperActivity.createFixedSizeFile(new File(dir, "junk_" + System.currentTimeMillis()));
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
