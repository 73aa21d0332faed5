/*
 * Holds the logger shared by the news callbacks, their callback interfaces, and an HMAC-SHA1
 * helper that returns lowercase hex.
 */
package news.feed;

import android.text.TextUtils;

import app.core3.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class NewsSignatureHelper {

    public static final Logger2 LOG = Logger2.getLogger(NewsSignatureHelper.class);

    public static volatile NewsSignatureHelper instance;

    public interface CategoryCallback {
    }

    public interface PageCallbackBase {
    }

    public interface PageLoadListener {
        /**
         * On success, timestamp is the next cursor, or -1 with finished true. On failure it is the
         * request time and items is null.
         */
        void onPageLoaded(long timestamp, List items, boolean success, boolean finished);
    }

    public static String hmacSha1Hex(String data) {
        String key = "YOUR_HMAC_SECRET_KEY";
        String result = "";
        // Null and empty input both return "" without hashing.
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
            mac.init(keySpec);
            byte[] rawHash = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : rawHash) {
                // %02x prints a Byte's unsigned value as two hex digits, so -1 becomes "ff".
                // SHA-1's 20 bytes give 40 characters.
                hexBuilder.append(String.format("%02x", b));
            }
            result = hexBuilder.toString();
        } catch (Exception e) {
            LOG.error(null, e);
        }

        return result;
    }
}
