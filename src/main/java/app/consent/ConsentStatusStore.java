/*
 * Persists the last known consent status as a name in the private th_ump_config preferences file
 * and reads it back as an integer code.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class ConsentStatusStore {
    /**
     * Maps the stored name to a code: "NotRequired" gives 2, "Required" 3, "Obtained" 4, and a
     * missing, empty or unrecognised value gives 1.
     */
    public static int getLastConsentStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        String status = null;
        if (sharedPreferences != null) {
            status = sharedPreferences.getString("last_consent_status", null);
        }
        int consentStatus;
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "Obtained":
                    consentStatus = 4;
                    break;
                case "NotRequired":
                    consentStatus = 2;
                    break;
                case "Required":
                    consentStatus = 3;
                    break;
                default:
                    consentStatus = 1;
                    break;
            }
        } else {
            return 1;
        }
        return consentStatus;
    }

    public static void saveLastConsentStatus(Context context, String status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Writing null removes the key, so a later read returns 1; apply updates memory at
            // once and writes to disk in the background.
            edit.putString("last_consent_status", status);
            edit.apply();
        }
    }
}
