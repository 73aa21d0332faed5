// Stand-in for the BidMachine SDK's copy of media3 BundleableUtil: rebuilds a list of values from their Bundles.
package io.bidmachine.media3.common.util;

import android.os.Bundle;

import io.bidmachine.media3.common.Bundleable;

import java.util.ArrayList;
import java.util.List;

public final class BundleableUtil {
    private BundleableUtil() {
    }

    public static <T extends Bundleable> List<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles) {
        List<T> list = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) {
            list.add(creator.fromBundle(bundle));
        }
        return list;
    }
}
