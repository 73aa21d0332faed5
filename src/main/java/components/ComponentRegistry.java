package components;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Components by id, held weakly so a registered screen part can be collected with its host.
 */
public final class ComponentRegistry {
    public static volatile ComponentRegistry instance;
    public final HashMap<String, WeakReference<Activatable>> components = new HashMap<>();

    public static ComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }
}
