// Stand-in for the ML Kit / Firebase component runtime: a component type and the factory that builds it.
package di;

public final class Component<T> {
    public final Class<T> type;
    public ComponentFactory factory;

    public Component(Class<T> type, ComponentFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    public static <T> Component<T> of(Class<T> type) {
        return new Component<>(type, null);
    }
}
