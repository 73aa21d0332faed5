/*
 * Maps each registration's type to its ComponentFactory. Every Registration's type is
 * TypeKeyHolder.class, so all entries share one key, each put replaces the one before, and the
 * factory iterated last from the set is the one kept.
 */
package registry;

import com.google.android.gms.common.annotation.KeepForSdk;

import di.ComponentFactory;

import java.util.HashMap;
import java.util.Set;

public final class ComponentRegistry {
    public final HashMap entries;

    @KeepForSdk
    public ComponentRegistry(Set<Registration> set) {
        this.entries = new HashMap();
        for (Registration registration : set) {
            this.entries.put(registration.type, registration.binder);
        }
    }

    @KeepForSdk
    public static final class Registration {
        public final Class type = TypeKeyHolder.class;
        public final ComponentFactory binder;

        @KeepForSdk
        public Registration(ComponentFactory binder) {
            this.binder = binder;
        }
    }
}
