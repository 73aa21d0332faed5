package casting;

/**
 * Names the web cast's media type (FileBrowserState.type: 1 video, 2 audio) as the cast screen's
 * "type" extra spells it.
 */
public final class CastTypeHelper {
    private CastTypeHelper() {
    }

    public static String toTypeName(int type) {
        switch (type) {
            case 1:
                return "Video";
            case 2:
                return "Audio";
            default:
                return "Other";
        }
    }
}
