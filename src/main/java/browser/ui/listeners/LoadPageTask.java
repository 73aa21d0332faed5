/*
 * Runnable that captures a time, URL, Message and new-tab flag and, when run, passes them to the
 * main activity presenter's showMessage.
 */
package browser.ui.listeners;

import android.os.Message;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public final class LoadPageTask implements Runnable {

    public final BrowserMainActivity activity;
    public final long time;
    public final String url;
    public final Message message;
    public final boolean newTab;

    public LoadPageTask(BrowserMainActivity activity, long time, String url, Message message, boolean newTab) {
        this.activity = activity;
        this.time = time;
        this.url = url;
        this.message = message;
        this.newTab = newTab;
    }

    @Override
    public final void run() {
        // The presenter is looked up only when the task runs, so whichever presenter is current at
        // that moment receives the call.
        activity.presenterDelegate.getPresenter().showMessage(this.time, this.message, this.url, this.newTab);
    }
}
