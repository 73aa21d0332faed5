/*
 * Holds two fixed objects and is typed as both a slideshow state listener and an item holder
 * callback, so one instance can be passed where either is expected.
 */
package app.browser.task;

import app.browser.core.ItemHolder;
import app.cast.control.WebMediaController;

public final class ObjectPair implements WebMediaController.ImageSlideshow.SlideshowStateListener, ItemHolder.Callback {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
