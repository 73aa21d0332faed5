/*
 * Copies the content URLs held by the AdsContentUrlReporter singleton onto an AdMob ad request
 * builder. If there are none, the builder is left untouched.
 */
package ads.admob;

import com.google.android.gms.ads.AdRequest;

import app.core3.Logger2;
import app.ads5.AdsContentUrlReporter;

import java.util.ArrayList;
import java.util.Arrays;

public final class AdmobContentUrls {
    public static final Logger2 logger = new Logger2("AdmobContentUrlHelper");

    public static void applyContentUrls(AdRequest.Builder builder) {
        ArrayList<String> contentUrls = AdsContentUrlReporter.getInstance().getContentUrls();
        if (contentUrls.isEmpty()) {
            return;
        }

        // One URL is set as the single content URL. Two or more, for example a page and its
        // neighbour, are passed together as neighbouring content URLs.
        if (contentUrls.size() == 1) {
            builder.setContentUrl(contentUrls.get(0));
            logger.debug(new StringBuilder("Request ad and add content url: ").append(contentUrls.get(0)).toString());
        } else {
            builder.setNeighboringContentUrls(contentUrls);
            logger.debug("Request ad and add content url: " +
                    Arrays.toString(contentUrls.toArray(new String[0])));
        }
    }

}
