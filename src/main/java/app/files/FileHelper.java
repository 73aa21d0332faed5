package app.files;

import app.core3.Logger2;

/**
 * Logger for the file-opening helpers, such as playing a downloaded video.
 */
public final class FileHelper {
    public static final Logger2 LOG = new Logger2("FileHelper");

    private FileHelper() {
    }
}
