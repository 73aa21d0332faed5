// Stand-in for the ML Kit cleaner: a phantom reference kept in the cleaner's set until it is drained.
package sdk;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference<Object> {
    public final Set references;

    public CleanupReference(Object referent, ReferenceQueue queue, Set references) {
        super(referent, queue);
        this.references = references;
    }
}
