/*
 * Holds the routes a media route provider publishes and whether it supports dynamic group routes,
 * as a read-only list that can be rebuilt from a Bundle.
 */
package app.router;

import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouteProviderDescriptor {

    public final List<MediaRouteDescriptor> routes;
    public final boolean supportsDynamicGroupRoute;

    public MediaRouteProviderDescriptor(ArrayList routes, boolean supportsDynamicGroupRoute) {
        // An empty input shares Collections.emptyList; otherwise the list is copied before
        // wrapping, so later changes to the caller's list do not show here.
        if (routes.isEmpty()) {
            this.routes = Collections.emptyList();
        } else {
            this.routes = Collections.unmodifiableList(new ArrayList(routes));
        }
        this.supportsDynamicGroupRoute = supportsDynamicGroupRoute;
    }

    public static MediaRouteProviderDescriptor fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // A missing "routes" key yields an empty route list, and null entries stay as null
        // descriptors instead of being dropped.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("routes");
        if (parcelableArrayList != null) {
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                Bundle routeBundle = (Bundle) parcelableArrayList.get(i);
                arrayList.add(routeBundle != null ? MediaRouteDescriptor.fromBundle(routeBundle) : null);
            }
        }
        // The flag defaults to false when the key is absent.
        return new MediaRouteProviderDescriptor(arrayList, bundle.getBoolean("supportsDynamicGroupRoute", false));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaRouteProviderDescriptor{ routes=");
        List<MediaRouteDescriptor> list = this.routes;
        sb.append(Arrays.toString(list.toArray()));
        sb.append(", isValid=");
        int size = list.size();
        boolean valid = true;
        // Validity is computed on each call: false at the first null or invalid route, true for an
        // empty list.
        for (int i = 0; i < size; i++) {
            if (list.get(i) == null || !list.get(i).isValid()) {
                valid = false;
                break;
            }
        }
        sb.append(valid);
        sb.append(" }");
        return sb.toString();
    }
}
