/*
 * Construction only looks up the Wi-Fi service from the application context, keeping nothing.
 */
package nc;

import android.content.Context;

@Deprecated
public final class e3_2 {
    public e3_2(Context context) {
        context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
