// Stand-in for Firebase Remote Config internals: nothing is ever fetched or activated here.
package abt;

import java.util.List;
import java.util.Map;

// Takes the A/B testing experiments of an activated config.
public interface AbtListener {
    void onExperimentsUpdated(List<Map<String, String>> experiments) throws AbtException;
}
