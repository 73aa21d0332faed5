package com.applovin.impl.sdk;

import com.welvelix.thvideoplayer.floating.FloatingCoverView;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.telsara.ui.activity.PermissionEnableGuideActivity;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class j0_2 implements Runnable {
    public final int a;
    public final Object b;

    public j0_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 4: {
                // No second tap came within 500 ms: a single tap shows or hides the controls, and
                // the next tap starts a new pair.
                FloatingCoverView cover = (FloatingCoverView) this.b;
                cover.lastTapTime = 0;
                if (cover.actionListener != null) {
                    FloatingVideoWidgetController controller = ((FloatingVideoWidgetController.CoverActionListener) cover.actionListener).controller;
                    if (controller.controlsVisible) {
                        controller.hideControls();
                    } else {
                        controller.showControls(true);
                    }
                }
                return;
            }
            case 8:
                // The results are in place: the scan view gives way to the list and the clean button.
                ((ScanJunkActivity) this.b).setScanState(3);
                return;
            default:
                ((PermissionEnableGuideActivity) this.b).finish();
        }
    }
}
