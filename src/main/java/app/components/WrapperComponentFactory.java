/*
 * Stateless factory returning a new Registration that holds the container's CommonModel provider,
 * which places CommonModel among the Registrations that SetComponentFactory gathers.
 */
package app.components;

import di.ComponentContainer;
import di.ComponentFactory;

import model.CommonModel;

import registry.ComponentRegistry.Registration;

public final class WrapperComponentFactory implements ComponentFactory {
    public static final WrapperComponentFactory INSTANCE = new WrapperComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new Registration(container.getProvider(CommonModel.class));
    }
}
