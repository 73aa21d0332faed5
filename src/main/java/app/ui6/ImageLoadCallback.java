package app.ui6;

/** Told when the update dialog's image could not be fetched (DetachSafeTask is the one implementer). */
public interface ImageLoadCallback {
    void onLoadFailed();
}
