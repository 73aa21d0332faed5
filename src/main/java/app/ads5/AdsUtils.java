/*
 * Helpers for the ads code: an MD5 hex digest of the device's Android ID, and a four-hour
 * freshness check on elapsed-realtime timestamps.
 */
package app.ads5;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import app.core3.Logger2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AdsUtils {
    public static final Logger2 logger = new Logger2("AdsUtils");

    public static String md5AndroidId(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        logger.d("android_id:" + string);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 256 forces three hex digits and substring(1, 3) keeps the low two, which
                // zero-pads each byte: 0x0A gives 10a, then 0a, uppercased later to 0A.
                sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            logger.e(null, e);
            return null;
        }
    }

    public static boolean isRecent(long j) {
        // 14400000 ms is four hours, and j must be an elapsedRealtime value; a timestamp taken
        // three hours earlier counts as recent, while one taken five hours earlier does not.
        return SystemClock.elapsedRealtime() - j < 14400000;
    }
}
