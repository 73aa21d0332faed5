package com.applovin.impl.adview;

import ora.lib.download.service.AppDownloadingService;

/**
 * The app's merged one-target step: 6 ends the downloading service once no download runs (its
 * onDestroy takes the notification away).
 */
public final class t_2 implements Runnable {
    public final Object target;
    public final int type;

    public t_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                AppDownloadingService service = (AppDownloadingService) target;
                AppDownloadingService.LOG.debug("No running download, stop service");
                service.stopSelf();
                break;
            }
        }
    }
}
