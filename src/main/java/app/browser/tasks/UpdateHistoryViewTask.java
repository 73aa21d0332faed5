/*
 * Shows a prepared tab or history list in the file list view together with the current tab id and
 * the original Message.
 */
package app.browser.tasks;

import android.os.Message;

import app.mvp.FileListView;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

import java.util.ArrayList;
import java.util.List;

public final class UpdateHistoryViewTask implements Runnable {

    final WebBrowserPresenter presenter;
    private final List history;
    private final Message message;

    public UpdateHistoryViewTask(WebBrowserPresenter presenter, ArrayList history, Message message) {
        this.presenter = presenter;
        this.history = history;
        this.message = message;
    }

    @Override
    public final void run() {
        WebBrowserPresenter p = presenter;
        FileListView v = (FileListView) p.view;
        if (v != null) {
            // The current tab id is read when this runs on the handler's thread, not when the list
            // was built.
            long currentTabId = p.browserData.getCurrentTabId();
            v.showFiles(history, currentTabId, message);
        }
    }
}
