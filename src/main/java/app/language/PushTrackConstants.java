/*
 * Holds one shared public logger tagged "PushTrackHelper".
 */
package app.language;

import app.core3.Logger2;

public final class PushTrackConstants {
    public static final Logger2 logger = new Logger2("PushTrackHelper");
}
