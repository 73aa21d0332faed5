/*
 * Stateless factory shared through INSTANCE; its create call resolves the container's Cleaner and
 * then returns a new CleanerClient each time.
 */
package app.components;

import di.ComponentContainer;
import di.ComponentFactory;

import sdk.Cleaner;
import sdk.CleanerClient;

public final class ConsumerComponentFactory implements ComponentFactory {
    public static final ConsumerComponentFactory INSTANCE = new ConsumerComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Cleaner cleaner = container.get(Cleaner.class);
        return new CleanerClient();
    }
}
