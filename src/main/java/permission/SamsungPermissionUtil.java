package permission;

import app.core3.Logger2;

/**
 * Samsung (One UI): the stock settings screens serve every permission the app asks for.
 */
public final class SamsungPermissionUtil extends DefaultPermissionUtil {
    public static final Logger2 LOG = new Logger2("SamsungPermissionUtil");
}
