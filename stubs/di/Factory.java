// Stand-in for Dagger's Factory, as Firebase datatransport's generated providers implement it.
package di;

import providers.Provider;

public interface Factory<T> extends Provider<T> {
}
