/*
 * Lists cast devices in a RecyclerView, one row per entry in devices, each showing the device
 * name. Every bound row gets a MultiFieldClickListener of kind 0 that carries this adapter and
 * that row's device. The click path reads selectionListener from the adapter at tap time, so a
 * listener set after binding still takes effect.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import castcore.CastDevice;

import java.util.ArrayList;
import java.util.List;

public final class CastDeviceAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * getItemCount and onBindViewHolder read this list directly. It must be non-null and must
     * match the notify calls made on the adapter.
     */
    public List<CastDevice> devices = new ArrayList<>();
    /**
     * While this is null, taps on device rows do nothing.
     */
    public CastDeviceListener selectionListener;

    public interface CastDeviceListener {
    }

    public CastDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        CastDevice castDevice = this.devices.get(position);
        deviceViewHolder.deviceNameView.setText(castDevice.name);
        // Each bind attaches a new listener that captures the device at this position, so a
        // recycled row reports the device it currently shows.
        deviceViewHolder.itemView.setOnClickListener(new MultiFieldClickListener(0, this, castDevice));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // provides the layout params.
        return new DeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_cast_devices, parent, false));
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView deviceNameView;

        public DeviceViewHolder(View view) {
            super(view);
            this.deviceNameView = (TextView) view.findViewById(R.id.tv_device_name);
        }
    }
}
