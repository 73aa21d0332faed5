package app.download4;

import app.core3.Logger2;

public final class LogTags {
    static {
        String tagPrefix = Logger2.TAG_PREFIX;
    }
}
