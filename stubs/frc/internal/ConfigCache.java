// Stand-in for Firebase Remote Config's config cache: nothing is fetched or read from disk, so it holds no container.
package frc.internal;

import com.google.firebase.remoteconfig.internal.b_2;

public class ConfigCache {
    public b_2 getContainer() {
        return null;
    }
}
