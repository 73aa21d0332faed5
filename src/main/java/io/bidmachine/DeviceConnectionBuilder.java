/*
 * Creates the connection part of a device record from the given connection type plus VPN and proxy
 * status read from the context, and attaches it to either an AdCOM device builder or the SDK's own
 * protobuf device builder.
 */
package io.bidmachine;

import com.explorestack.protobuf.adcom.ConnectionType;
import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.DeviceUtils;

public final class DeviceConnectionBuilder {

    /**
     * A new Connection is built on every call, so VPN and proxy status reflect the moment of the
     * call.
     */
    private Context.Device.Connection buildConnection(android.content.Context context, ConnectionType connectionType) {
        Context.Device.Connection.Builder connection = Context.Device.Connection.newBuilder();
        connection.setType(connectionType);
        connection.setVpn(DeviceUtils.getVpnStatus(context));
        connection.setProxy(DeviceUtils.getProxyStatus(context));

        return connection.build();
    }

    public void build(android.content.Context context, Context.Device.Builder adcomDevice, ConnectionType connectionType) {
        adcomDevice.setConnection(buildConnection(context, connectionType));
    }

    public void build(android.content.Context context, Device.Builder privateDevice, ConnectionType connectionType) {
        privateDevice.setConnection(buildConnection(context, connectionType));
    }

}
