// Stand-in for Firebase Remote Config's config cache: holds a container in memory; nothing is read from disk.
package frc.internal;

import com.google.firebase.remoteconfig.internal.b_2;

public class ConfigCache {
    private volatile b_2 container;

    public b_2 getContainer() {
        return container;
    }

    public void put(b_2 container) {
        this.container = container;
    }
}
