package permission;

/**
 * Samsung (One UI): the stock settings screens serve every permission the app asks for.
 */
public final class SamsungPermissionUtil extends DefaultPermissionUtil {
}
