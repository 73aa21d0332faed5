/*
 * Sends tracking calls to Firebase Analytics. postInit obtains the FirebaseAnalytics instance,
 * sets its user id from AppUtils.getId, schedules an InitRunnable 1200 ms later on the main looper
 * and runs the given SwitchRunnable. sendEvent and setUserProperties dereference that instance, so
 * postInit must run before them. Both adjust names to Firebase's length and character limits.
 * trackPurchase converts IapRevenueData into PurchaseParams, sends it as th_in_app_purchase and
 * logs each parameter, while setUserId, trackRevenue and performInit have empty bodies here.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Map;

import app.core3.AppUtils;
import app.core3.Logger2;
import app.ui.listener2.SwitchRunnable;
import startup.InitRunnable;

public final class FirebaseTrackHandler extends BaseTrackHandler {
    public static final Logger2 logger2 = new Logger2("EasyTracker/FirebaseTrackHandler");
    public final Context context;
    /**
     * Null until postInit assigns it.
     */
    public FirebaseAnalytics firebaseAnalytics;

    public FirebaseTrackHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void setUserProperties(ArrayList properties) {
        // A null or empty list does nothing. Each element must be a Pair whose first and second
        // are Strings, or the casts throw.
        if (properties != null && !properties.isEmpty()) {
            for (int i = 0; i < properties.size(); i++) {
                Pair pair = (Pair) properties.get(i);
                String name = (String) pair.first;
                String value = (String) pair.second;
                // A null value is sent as an empty string; entries with a null name are skipped
                // entirely.
                if (value == null) {
                    value = "";
                }
                if (name != null) {
                    FirebaseAnalytics analytics = this.firebaseAnalytics;
                    // Property names allow no '-' and at most 24 characters, values at most 36
                    if (name.contains("-")) {
                        name = name.replace("-", "_");
                    }
                    if (name == null) {
                        name = null;
                    } else if (name.length() > 24) {
                        name = name.substring(0, 24);
                    }
                    // A 50-character value is cut down to its first 36 characters.
                    if (value.length() > 36) {
                        value = value.substring(0, 36);
                    }
                    analytics.setUserProperty(name, value);
                }
            }
        }
    }

    @Override
    public final void setUserId(String userId) {
    }

    @Override
    public final void trackRevenue(AmountCurrency amountCurrency) {
    }

    @Override
    public final void trackPurchase(IapRevenueData iapRevenueData) {
        // The event is sent before the log line is built, so the log shows parameters already
        // passed to sendEvent.
        PurchaseParams purchaseParams = new PurchaseParams(iapRevenueData);
        sendEvent("th_in_app_purchase", purchaseParams);
        StringBuilder sb = new StringBuilder();
        sb.append("sendEvent, eventId: th_in_app_purchase");
        sb.append(", parameters: ");
        StringBuilder sb2 = new StringBuilder();
        // With more than one parameter, the list starts on a new line; each entry prints as "key
        // => value" on its own line.
        if (purchaseParams.size() > 1) {
            sb2.append("\n");
        }
        for (Map.Entry<String, Object> entry : purchaseParams.entrySet()) {
            sb2.append(entry.getKey());
            sb2.append(" => ");
            sb2.append(entry.getValue());
            sb2.append("\n");
        }
        sb.append(sb2.toString());
        logger2.log(sb.toString());
    }

    @Override
    public final void postInit(SwitchRunnable switchRunnable) {
        // The instance is taken from the application context of the Context given to the
        // constructor.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.context.getApplicationContext());
        this.firebaseAnalytics.setUserId(AppUtils.getId(this.application));
        // The InitRunnable runs 1200 ms later on the main thread, whereas switchRunnable runs
        // synchronously right below, before that delayed task.
        new Handler(Looper.getMainLooper()).postDelayed(new InitRunnable(this, 3), 1200);
        switchRunnable.run();
    }

    @Override
    public final void sendEvent(String eventId, Map<String, Object> map) {
        String eventName;
        Bundle bundle;
        // Only Integer, Boolean, Float, Double, Long and String values are copied into the Bundle;
        // null and any other type are dropped. A null map sends a null Bundle.
        if (map != null) {
            bundle = new Bundle();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(entry.getKey(), ((Float) value).floatValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(entry.getKey(), ((Double) value).doubleValue());
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), ((Long) value).longValue());
                } else if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String) value);
                }
            }
        } else {
            bundle = null;
        }
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        // Event names allow no '-' and at most 40 characters
        if (eventId == null) {
            eventName = null;
        } else {
            eventName = eventId.contains("-") ? eventId.replace("-", "_") : eventId;
            if (eventName != null) {
                if (eventName.length() > 40) {
                    eventName = eventName.substring(0, 40);
                }
            }
        }
        analytics.logEvent(eventName, bundle);
    }

    @Override
    public final void performInit() {
    }
}
