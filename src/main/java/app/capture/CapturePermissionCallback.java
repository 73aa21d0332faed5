package app.capture;

import cast.photo.BaseCastViewFragment;
import permission.PermissionRequester;

/** Saves the cast player's screenshot that waited for the storage permission, once it is granted. */
public final class CapturePermissionCallback implements PermissionRequester.PermissionRequestCallback {
    public final BaseCastViewFragment<?> fragment;

    public CapturePermissionCallback(BaseCastViewFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        // Refused: the capture is dropped, as the video fragment does.
        if (granted && fragment.pendingCapture != null) {
            fragment.saveBitmapToFile(fragment.pendingCapture);
        }
    }
}
