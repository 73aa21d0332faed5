package app.ui.handlers;

/**
 * The device list's listener: a tapped row (MultiFieldClickListener kind 0) closes target, the
 * device dialog, and hands the device on as its fragment result.
 */
public final class CastDeviceListenerImpl implements CastDeviceAdapter.CastDeviceListener {
    public final Object target;

    public CastDeviceListenerImpl(Object target) {
        this.target = target;
    }
}
