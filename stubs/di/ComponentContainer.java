// Stand-in for the ML Kit / Firebase component runtime: the container that factories read from.
package di;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    /** A factory that hands out the container's instance of the type when it is asked. */
    ComponentFactory getProvider(Class<?> type);

    <T> Set<T> setOf(Component<T> component);
}
