// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package rollouts;

import com.google.firebase.remoteconfig.internal.b_2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import remoteconfig.RolloutsStateException;
import ui.RolloutsListener;
import ui.RolloutsState;

// Hands the rollouts of each activated config to its subscribers on its executor.
public class RolloutsPublisher {
    public final Converter converter;
    public final Executor executor;
    public final Set<RolloutsListener> subscribers = new CopyOnWriteArraySet<>();

    public RolloutsPublisher(Converter converter, Executor executor) {
        this.converter = converter;
        this.executor = executor;
    }

    public interface Converter {
        RolloutsState convert(b_2 configContainer) throws RolloutsStateException;
    }
}
