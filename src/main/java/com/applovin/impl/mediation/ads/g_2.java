/*
 * Holds three small static helpers: one names a checkout type, one logs a listener and one
 * launches an activity.
 */
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Intent;

import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxAdListener;

public final class g_2 {
    /**
     * Maps checkout types 1 to 4 to their names. Any other value throws a NullPointerException
     * through throw null.
     */
    public static String a(int checkoutType) {
        if (checkoutType == 1) {
            return "alipay";
        }
        if (checkoutType != 2) {
            if (checkoutType == 3) {
                return "play_inapp";
            }
            if (checkoutType != 4) {
                throw null;
            }
            return "wechat_pay";
        }
        return "play_subs";
    }

    /**
     * The listener's string form is appended first, and then the whole builder is logged under tag
     * str.
     */
    public static void c(StringBuilder sb, com.applovin.mediation.MaxAdListener listener, n_2 logProxy, String str) {
        sb.append(listener);
        logProxy.a(str, sb.toString());
    }

    public static void b(Activity context, Class clz) {
        context.startActivity(new Intent(context, (Class<?>) clz));
    }
}
