package imagecast;

/**
 * The image cast screen's mark on the slideshow: CastImageActivity hands one to its presenter,
 * which pairs it with itself as the slideshow's state listener; the slideshow only checks it is set.
 */
public final class CastImageController {
}
