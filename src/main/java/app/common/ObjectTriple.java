package app.common;

import app.ads.AppOpenAdProvider;

/**
 * Three values kept together: the Max app-open loader holds (provider, scene, impression id) so
 * its revenue listener can report the paid impression.
 */
public final class ObjectTriple implements AppOpenAdProvider.MaxAppOpenAdLoader.MaxAdLoaderMarker {
    public final Object first;
    public final Object second;
    public final Object third;

    public ObjectTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
