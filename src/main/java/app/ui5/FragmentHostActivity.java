/*
 * Answers ConfigFragment.FragmentHost queries. Callbacks are looked up by id in this activity's
 * own map, and the active state comes from components held weakly or softly in ComponentRegistry.
 */
package app.ui5;

import java.lang.ref.Reference;
import java.util.HashMap;

import components.Activatable;
import components.ComponentRegistry;
import app.dialog.ConfigFragment;

public abstract class FragmentHostActivity extends BaseActivity implements ConfigFragment.FragmentHost {
    public final HashMap<String, ConfigFragment.DecompressCallback> fragments = new HashMap<>();

    @Override public final ConfigFragment.DecompressCallback getFragment(String id) {
        // Returns null for an id that was never put into the map.
        return fragments.get(id);
    }

    @Override public final boolean isFragmentActive(String id) {
        ComponentRegistry registry = ComponentRegistry.getInstance();
        Reference<Activatable> reference = registry.components.get(id);
        // A missing entry and a cleared reference both count as inactive.
        Activatable component = reference != null ? reference.get() : null;
        if (component != null)
            return component.isActive();
        return false;
    }

}
