/*
 * Relays WebSocket client events for an image slideshow. Connect and disconnect events go to the
 * slideshow's clientListener when one is set. Commands 13 and 14 are handled here to step forward
 * or back through the images, and every other command is passed on to that listener.
 */
package app.cast.control;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.z8_2;

import org.json.JSONObject;

public final class CommandForwarder implements WebPageServer.ClientEventListener {
    public final WebMediaController.ImageSlideshow owner;

    public CommandForwarder(WebMediaController.ImageSlideshow imageSlideshow) {
        this.owner = imageSlideshow;
    }

    @Override
    public final void onClientConnected(String clientId) {
        WebMediaController.ImageSlideshow controller = this.owner;
        if (controller.clientListener != null) controller.clientListener.onClientConnected(clientId);
    }

    @Override
    public final void onClientDisconnected(String clientId) {
        WebMediaController.ImageSlideshow controller = this.owner;
        if (controller.clientListener != null) controller.clientListener.onClientDisconnected(clientId);
    }

    @Override
    public final void onCommand(int command, JSONObject message) {
        final WebMediaController.ImageSlideshow slideshow = owner;
        // Command 14 steps back one image, so index 3 becomes 2 and the image at 2 is loaded. At
        // index 0 it does nothing, and the command is not forwarded either.
        if (command == 14) {
            WebMediaController.log.info("Received previous image command");
            int newIndex = slideshow.index;
            if (newIndex > 0) {
                newIndex--;
                slideshow.index = newIndex;
                slideshow.loadCurrentImage();
                
                // The main-thread handler is created on first use and kept on the slideshow for
                // later posts.
                if (slideshow.mainHandler == null) {
                    slideshow.mainHandler = new Handler(Looper.getMainLooper());
                }
                slideshow.mainHandler.post(new z8_2(slideshow, 10));
            }
        } else if (command == 13) {
            WebMediaController.log.info("Received next image command");
            slideshow.next();
        } else if (slideshow.clientListener != null) {
            slideshow.clientListener.onCommand(command, message);
        }
    }
}
