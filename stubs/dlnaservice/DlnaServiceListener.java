// Stand-in for the DLNA control point's registry listener: it is never told of a device, since none is found.
package dlnaservice;

import cast.dlna.DlnaDevice;

public class DlnaServiceListener {
    public void onDeviceAdded(DlnaDevice device) {
    }

    public void onDeviceRemoved(DlnaDevice device) {
    }
}
