package cast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import castcore.CastDevice;
import cast.dlna.DlnaDevice;
import app.cast2.CastDeviceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cast devices in a RecyclerView list with a name, icon and label for each. Every row
 * gets a type-0 ActionClickListener, which routes the tap through this adapter's listener to the
 * device dialog.
 */
public final class CastDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null and must match
     * what was last shown.
     */
    public List<CastDevice> devices = new ArrayList();

    /**
     * Stays null until set from outside. While it is null, row taps do nothing.
     */
    public OnDeviceClickListener listener;

    public CastDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only ever returns DeviceViewHolder.
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        CastDevice device = this.devices.get(position);
        viewHolder.nameView.setText(device.name);
        // A new listener is made on each bind, so a reused row always carries its current device.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(0,this, device));
        CastDevice type = device;
        // The order of checks decides the label: CastDeviceImpl shows Google Cast, DlnaDevice
        // shows DLNA, and any other type falls through to AirPlay.
        if (type instanceof CastDeviceImpl) {
            viewHolder.iconView.setImageResource(R.drawable.ic_vector_google_cast);
            viewHolder.descView.setText(R.string.google_cast);
        } else if (type instanceof DlnaDevice) {
            viewHolder.iconView.setImageResource(R.drawable.ic_vector_dlna);
            viewHolder.descView.setText(R.string.dlna);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_vector_airplay);
            viewHolder.descView.setText(R.string.airplay);
        }
    }

    /**
     * It declares no methods. ActionClickListener only tests it for null and then casts it.
     */
    public interface OnDeviceClickListener {

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_cast_video_devices, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search for them
     * again.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;
        public final TextView descView;

        public DeviceViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_cast_device);
            this.nameView = (TextView) view.findViewById(R.id.tv_device_name);
            this.descView = (TextView) view.findViewById(R.id.tv_device_desc);
        }
    }
}
