/*
 * A request callback that ignores the response and logs one fixed confirmation line under the
 * app-events log category.
 */
package app.analytics;

import com.facebook.internal.y_2;
import com.facebook.j_2;

import logging.LogCategory;

public final class AppIndexReporter implements com.facebook.f_2.b_2 {
    @Override
    public final void b(j_2 response) {
        y_2.a_2.a(LogCategory.APP_EVENTS, PlaylistView.getTag(), "App index sent to FB!");
    }
}
