/*
 * A Runnable that does one of two jobs chosen by type, with target cast to whatever that job
 * needs.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.browser.core.TabController;

import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

import app.dispatch3.DeferredStateTask;
import app.device.FileUtils;

/**
 * Either clears the external cache directory (type 0) or updates the current
 * browser tab with the given url (any other type).
 */
public final class CleanupTask implements Runnable {
    public final int type;
    public final Object target;
    public final String path;

    public CleanupTask(int type, Object target, String path) {
        this.type = type;
        this.target = target;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Type 0 expects target to be a Context; any other type expects the presenter, and
                // a wrong target fails with a ClassCastException.
                Context context = (Context) target;

                // 清除缓存目录
                File cacheLocation = new File(context.getExternalCacheDir(), "ora");
                // An empty path works on the whole ora folder under the external cache; otherwise
                // only on the named subfolder, so "img" targets ora/img. That folder goes to
                // clearDirectory and then to deleteDirectory.
                if (!TextUtils.isEmpty(path)) {
                    cacheLocation = new File(cacheLocation, path);
                }
                FileUtils.clearDirectory(cacheLocation);
                FileUtils.deleteDirectory(cacheLocation);
                return;

            default:
                WebBrowserHistoryPresenter presenter = (WebBrowserHistoryPresenter) target;
                TabController tabController = presenter.browserData;
                tabController.updateTabUrl(tabController.getCurrentTabId(), path);
                // The state task is posted to the presenter's main handler only after the tab url
                // has been updated.
                presenter.mainHandler.post(new DeferredStateTask(presenter, 3));
                return;
        }
    }
}
