// Stand-in for a DLNA renderer: discovery never reports one here, and one that is found plays nothing.
package cast.dlna;

import android.content.Context;

import castcore.CastDevice;
import castcore.PositionListener;

public final class DlnaDevice extends CastDevice {
    public final String udn;

    public DlnaDevice(String udn, String name) {
        this.udn = udn;
        this.name = name;
    }

    @Override
    public int getType() {
        return TYPE_DLNA;
    }

    @Override
    public boolean isSameDevice(CastDevice other) {
        return other instanceof DlnaDevice && udn.equals(((DlnaDevice) other).udn);
    }

    @Override
    public void setTransportUri(Context context, String uri, PositionListener<Boolean> callback) {
        if (callback != null)
            callback.onResult(Boolean.FALSE);
    }

    @Override
    public boolean play() {
        return false;
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public boolean stop(boolean async) {
        return true;
    }

    @Override
    public boolean setPosition(long positionMs) {
        return false;
    }

    @Override
    public long getPosition() {
        return -1;
    }
}
