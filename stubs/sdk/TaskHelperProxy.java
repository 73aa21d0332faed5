// Stand-in for an ML Kit internal: resolves the TaskHelper lazily through its provider.
package sdk;

import di.ComponentFactory;

public final class TaskHelperProxy {
    public final ComponentFactory provider;

    public TaskHelperProxy(ComponentFactory provider) {
        this.provider = provider;
    }
}
