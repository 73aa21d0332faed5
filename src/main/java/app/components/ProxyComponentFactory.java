/*
 * Stateless factory shared through INSTANCE that gives a new TaskHelperProxy the container's
 * TaskHelper provider, so the proxy receives a provider rather than a resolved helper.
 */
package app.components;

import di.ComponentContainer;
import di.ComponentFactory;

import sdk.TaskHelper;
import sdk.TaskHelperProxy;

public final class ProxyComponentFactory implements ComponentFactory {
    public static final ProxyComponentFactory INSTANCE = new ProxyComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new TaskHelperProxy(container.getProvider(TaskHelper.class));
    }
}
