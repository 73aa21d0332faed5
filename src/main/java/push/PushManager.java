package push;

import app.core3.Logger2;

/**
 * Handles the push token; failures to get one are logged under its logger.
 */
public final class PushManager {
    public static final Logger2 logger = new Logger2("PushManager");
}
