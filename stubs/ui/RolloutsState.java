// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package ui;

import java.util.Collections;
import java.util.List;

// The rollouts that an activated config assigns.
public class RolloutsState {
    public final List<String> rolloutIds;

    public RolloutsState(List<String> rolloutIds) {
        this.rolloutIds = Collections.unmodifiableList(rolloutIds);
    }
}
