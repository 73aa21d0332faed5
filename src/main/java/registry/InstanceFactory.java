package registry;

/**
 * Makes one shared instance (here, an executor) for the component container that asks.
 */
public interface InstanceFactory {
    Object createExecutor(FormatUtils container);
}
