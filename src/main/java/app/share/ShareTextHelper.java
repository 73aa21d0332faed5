package app.share;

import app.core3.Logger2;

/**
 * Options of a plain-text share: the title that the system chooser shows. The share itself is built
 * by the caller with ACTION_SEND.
 */
public final class ShareTextHelper {
    public static final Logger2 LOG = new Logger2("ShareTextHelper");

    public String chooserTitle;
}
