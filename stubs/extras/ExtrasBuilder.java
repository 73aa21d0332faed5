// Stand-in for the InMobi AdMob mediation adapter: builds the extras of an InMobi request.
package extras;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import wrappers.AdExtras;

public final class ExtrasBuilder {
    private ExtrasBuilder() {
    }

    // The publisher's mediation extras as text, plus the protocol ("tp") the request comes through.
    public static AdExtras build(Context context, String protocol, Bundle mediationExtras) {
        HashMap<String, String> parameters = new HashMap<>();
        if (mediationExtras != null) {
            for (String key : mediationExtras.keySet()) {
                Object value = mediationExtras.get(key);
                if (value != null) {
                    parameters.put(key, String.valueOf(value));
                }
            }
        }
        parameters.put("tp", protocol);
        return new AdExtras(parameters);
    }
}
