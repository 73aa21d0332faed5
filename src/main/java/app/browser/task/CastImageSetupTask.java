/*
 * Clamps the requested start position into the slideshow's file range and attaches a
 * PlaybackListener for the presenter. When a web page service is running, it keeps that service's
 * current command listener as the controller's client listener and installs a CommandForwarder
 * over the controller in its place. It then loads the image at the clamped index.
 */
package app.browser.task;

import app.cast.control.CommandForwarder;
import app.cast.control.WebMediaController;
import app.cast.control.WebPageServer;
import app.core3.Logger2;
import app.web.HttpServiceManager;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.browser.filebrowser.ui.presenter.PlaybackListener;

public final class CastImageSetupTask implements Runnable {
    public final int position;
    public final CastImagePresenter presenter;

    public CastImageSetupTask(CastImagePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final void run() {
        CastImagePresenter presenter = this.presenter;
        WebMediaController.ImageSlideshow ctrl = presenter.controller;
        PlaybackListener listener = new PlaybackListener(presenter);
        // Examples with 5 files: position 7 gives 4 and -2 gives 0. With no files, min(position,
        // -1) is at most -1, so the result is 0.
        ctrl.index = Math.max(0, Math.min(position, ctrl.files.size() - 1));
        ctrl.presenterCallback = listener;
        WebPageServer server = HttpServiceManager.getInstance().service;
        if (server != null) {
            ctrl.clientListener = server.commandListener;
            CommandForwarder forwarder = new CommandForwarder(ctrl);
            Logger2 logger = WebMediaController.log;
            // The service is read a second time; if it is gone by then, only a warning is logged.
            WebPageServer server2 = HttpServiceManager.getInstance().service;
            if (server2 != null) {
                server2.commandListener = forwarder;
                logger.info("Media control listener set successfully");
            } else {
                logger.warn("No running WebPage service to set media control listener", null);
            }
        }
        ctrl.loadCurrentImage();
    }
}
