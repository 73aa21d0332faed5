/*
 * Implemented by the host that hands its provider to the photo viewer.
 */
package photoview;

public interface PhotoProviderOwner {
    PhotoProvider getPhotoProvider();
}
