package registry;

/**
 * The container an InstanceFactory is asked from.
 */
public interface FormatUtils {
}
