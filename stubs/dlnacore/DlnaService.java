// Stand-in for the DLNA (UPnP) control point: there is no TV on this machine, so a search finds no renderer.
package dlnacore;

import java.util.ArrayList;
import java.util.List;

import dlnaservice.DlnaServiceListener;

public final class DlnaService {
    public final List<DlnaServiceListener> listeners = new ArrayList<>();
    public volatile boolean shutdown;

    /** One multicast search round; no renderer answers here. */
    public void search() {
    }

    public void shutdown() {
        shutdown = true;
        listeners.clear();
    }
}
