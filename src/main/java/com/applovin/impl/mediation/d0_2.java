package com.applovin.impl.mediation;

import androidx.fragment.app.DialogFragment;

import app.activity.DialogShowDismissHostDelegate;
import app.files.FileManager;
import dispatch.MultiActionRunnable;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

/**
 * The app's runnables that carry a target and two strings, merged into one class; kind picks
 * the job.
 */
public final class d0_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final String second;
    public final int kind;

    public d0_2(Object target, Object first, String second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // A dialog held back while the host's state was saved: show it now that the
                // host is resumed.
                DialogShowDismissHostDelegate host = (DialogShowDismissHostDelegate) target;
                ((DialogFragment) first).show(host.fragmentManager, second);
                host.executePendingTransactions();
                break;
            }
            case 5: {
                // Unzip off the main thread, then hand the result to the presenter's handler the
                // same way the compress job does.
                FileViewPresenter presenter = (FileViewPresenter) target;
                var fileManager = presenter.fileManager;
                var result = fileManager.unzipFile((String) first, second, presenter.callback);
                if (result.filesChanged) {
                    for (Object listener : fileManager.listeners) {
                        ((FileManager.OperationListener) listener).onOperationDone();
                    }
                }
                presenter.handler.post(new MultiActionRunnable(5, presenter, result));
                break;
            }
            default:
                break;
        }
    }
}
