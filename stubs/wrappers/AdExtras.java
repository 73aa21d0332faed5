// Stand-in for the InMobi AdMob mediation adapter: the extras sent with an InMobi request.
package wrappers;

import java.util.Map;

public class AdExtras {
    public final Map<String, String> parameters;

    public AdExtras(Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
