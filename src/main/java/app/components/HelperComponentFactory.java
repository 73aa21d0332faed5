/*
 * Stateless factory shared through INSTANCE that ignores the container and returns a new
 * TaskHelper on every create call.
 */
package app.components;

import di.ComponentContainer;
import di.ComponentFactory;

import sdk.TaskHelper;

public final class HelperComponentFactory implements ComponentFactory {
    public static final HelperComponentFactory INSTANCE = new HelperComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new TaskHelper();
    }
}
