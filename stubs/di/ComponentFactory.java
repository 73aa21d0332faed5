// Stand-in for the ML Kit / Firebase component runtime: builds one component from a container.
package di;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
