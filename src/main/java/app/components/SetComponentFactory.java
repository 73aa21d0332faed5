/*
 * Stateless factory that asks the container, via setOf, for the set of Registration components and
 * passes that set to a new ComponentRegistry.
 */
package app.components;

import di.Component;
import di.ComponentContainer;
import di.ComponentFactory;

import registry.ComponentRegistry;
import registry.ComponentRegistry.Registration;

public final class SetComponentFactory implements ComponentFactory {
    public static final SetComponentFactory INSTANCE = new SetComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new ComponentRegistry(container.setOf(Component.of(Registration.class)));
    }
}
