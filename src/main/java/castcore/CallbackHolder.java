package castcore;

/**
 * Told by a discovery provider each time a device shows up on, or leaves, the network.
 */
public interface CallbackHolder {
    void onDeviceAdded(CastDevice device);

    void onDeviceRemoved(CastDevice device);
}
