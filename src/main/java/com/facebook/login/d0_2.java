package com.facebook.login;

import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebBackForwardList;

import java.io.File;
import java.io.FileOutputStream;

import app.browser.core.TabFiles;
import ora.lib.oblebex.ui.view.TabWebView;

/**
 * The app's merged background step with three values: 2 writes a tab's saved back/forward state
 * to its record file, which BackForwardRestorer reads when the tab is set up again.
 */
public final class d0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int type;

    public d0_2(Object a, Object b, Object c, int type) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type != 2) {
            throw new IllegalStateException("d0_2 case " + type + " is not written here");
        }
        TabWebView view = (TabWebView) a;
        WebBackForwardList list = (WebBackForwardList) b;
        Bundle state = (Bundle) c;
        // saveState gives null when there is nothing to keep; the last record stays then.
        if (list == null) {
            return;
        }
        File file = TabFiles.getBackForwardRecordFile(view.getTabId(), view.getContext());
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(state);
            byte[] bytes = parcel.marshall();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                TabWebView.LOG.warn("Cannot create " + dir, null);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (Exception e) {
            TabWebView.LOG.e("Failed to save back forward record of tab " + view.getTabId(), e);
        } finally {
            parcel.recycle();
        }
    }
}
