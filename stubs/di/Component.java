// Stand-in for the Firebase / ML Kit component runtime (com.google.firebase.components.Component): what a component
// provides, what it needs, how eagerly it is made and the factory that builds it.
package di;

import java.util.Collections;
import java.util.Set;

public final class Component<T> {
    /** Null for an unnamed component; a named one is traced under its name. */
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<?> dependencies;
    /** 0 lazy, 1 always eager, 2 eager in the default app only. */
    public final int instantiation;
    /** 0 a single value, 1 one element of a set. */
    public final int type;
    public ComponentFactory factory;
    public final Set<Class<?>> publishedEvents;

    public Component(String name, Set<Class<? super T>> providedInterfaces, Set<?> dependencies, int instantiation,
                     int type, ComponentFactory factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }

    public static <T> Component<T> of(Class<T> type) {
        return new Component<>(null, Collections.<Class<? super T>>singleton(type), Collections.emptySet(), 0, 0, null,
                Collections.<Class<?>>emptySet());
    }
}
