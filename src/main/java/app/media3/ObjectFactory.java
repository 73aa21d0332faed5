package app.media3;

import supplier.Provider;

public final class ObjectFactory implements Provider {
    @Override
    public Object get() {
        // Each call builds a new instance; nothing is cached or shared between calls.
        return new DefaultComponent();
    }
}
