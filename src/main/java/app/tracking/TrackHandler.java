/*
 * Contract for an analytics handler: initialise it with the Application, identify the user, then
 * record events, page views, purchases and revenue, plus a flush hook.
 */
package app.tracking;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public interface TrackHandler {

    void init(Application application);

    void setUserId(String userId);

    void setUserProperties(ArrayList properties);

    void trackEvent(String eventName, HashMap params);

    void trackPageView(String pageName);

    void trackPurchase(IapRevenueData iapRevenueData);

    void trackRevenue(AmountCurrency amountCurrency);

    void flush();
}
