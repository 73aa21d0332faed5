package app.consent;

/**
 * The string stored for a consent status code; ConsentStatusStore.getLastConsentStatus reads it back.
 */
public final class ConsentStatusName {
    public static String of(int consentStatus) {
        switch (consentStatus) {
            case 2:
                return "NotRequired";
            case 3:
                return "Required";
            case 4:
                return "Obtained";
            default:
                return "Unknown";
        }
    }
}
