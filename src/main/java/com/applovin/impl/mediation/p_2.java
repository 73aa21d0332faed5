package com.applovin.impl.mediation;

import android.app.Activity;

import app.browser.model.MediaFile;
import app.mvp.GridView;
import app.pridaria.MediaDetector;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;
import permission.HuaweiPermissionUtil;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class p_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public p_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4:
                // Auto-launch on EMUI is switched in the boot app manager, which brings its own guide.
                ((HuaweiPermissionUtil) first).openBootAppManager((Activity) second);
                return;
            case 5: {
                // A line the page script logged: kept with the other bridges' lines while debugging.
                MediaDetector detector = ((MediaDetector.MediaJsBridge) first).detector;
                if (detector.settings.debugEnabled) {
                    detector.debugLog.append((String) second).append("\n");
                }
                return;
            }
            case 10: {
                // A tab was closed softly: the list offers to undo it.
                GridView view = (GridView) ((WebBrowserManageTabPresenter) first).view;
                if (view != null) {
                    view.scrollTo((MediaFile) second);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
