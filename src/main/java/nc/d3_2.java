/*
 * Construction only looks up the power service from the application context, keeping nothing.
 */
package nc;

import android.content.Context;

@Deprecated
public final class d3_2 {
    public d3_2(Context context) {
        context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }
}
