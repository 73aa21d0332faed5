package host;

/**
 * The activity that holds the file screens: it owns the storage permission, which the file lists
 * need before they can load.
 */
public interface FilesHost {
    boolean hasStoragePermissions();

    void requestStoragePermissions();
}
