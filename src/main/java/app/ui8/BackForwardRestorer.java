package app.ui8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.Consumer;

import app.browser.core.TabFiles;
import nc.e2_2;
import ora.lib.oblebex.ui.view.TabWebView;

/**
 * Reads a tab's back/forward record (written as the tab loads pages) off the main thread, then
 * restores it into the tab's WebView on the main thread. Without a record the consumer gets null.
 */
public final class BackForwardRestorer implements Runnable {
    public final TabWebView webView;
    public final Activity activity;
    public final Consumer<String> windowRestored;

    public BackForwardRestorer(TabWebView webView, Activity activity, Consumer<String> windowRestored) {
        this.webView = webView;
        this.activity = activity;
        this.windowRestored = windowRestored;
    }

    @Override
    public final void run() {
        Bundle state = new Bundle();
        File file = TabFiles.getBackForwardRecordFile(webView.getTabId(), activity);
        if (file.isFile()) {
            Parcel parcel = Parcel.obtain();
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                parcel.unmarshall(bytes, 0, read);
                parcel.setDataPosition(0);
                Bundle saved = parcel.readBundle(getClass().getClassLoader());
                if (saved != null) {
                    state = saved;
                }
            } catch (IOException | RuntimeException e) {
                TabWebView.LOG.e("Failed to read back forward record of tab " + webView.getTabId(), e);
            } finally {
                parcel.recycle();
            }
        }
        // e2_2's restore case: restoreState, then load or reload the current entry.
        activity.runOnUiThread(new e2_2(webView, state, windowRestored, 3));
    }
}
