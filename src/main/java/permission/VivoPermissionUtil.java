package permission;

/**
 * Vivo (Funtouch / OriginOS): the app asks only for what the stock settings screens serve there.
 */
public final class VivoPermissionUtil extends DefaultPermissionUtil {
}
