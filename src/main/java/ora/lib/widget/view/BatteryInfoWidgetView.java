/*
 * Inflates the battery info layout into this frame and exposes its label, remaining-time text,
 * milliampere text and the battery and current icons as public final fields. Other code fills
 * these fields; the constructor only looks them up once and sets no values itself.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

/**
 * Battery info widget view. Displays estimated battery life and current consumption.
 */
public class BatteryInfoWidgetView extends FrameLayout {

    public final TextView labelText;
    public final TextView timeText;
    public final TextView currentMaText;
    public final ImageView batteryIcon;
    public final ImageView currentIcon;

    public BatteryInfoWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this frame, so the returned view is the frame itself and each
        // lookup searches only its own inflated children, even where ids are shared with the other
        // battery layouts.
        View view = inflater.inflate(R.layout.keep_widget_battery_info, this, true);
        labelText = view.findViewById(R.id.tv_battery_label);
        timeText = view.findViewById(R.id.tv_battery_time);
        currentMaText = view.findViewById(R.id.tv_realtime_ma);
        batteryIcon = view.findViewById(R.id.iv_battery);
        currentIcon = view.findViewById(R.id.iv_current);
    }

    public static final int INITIAL_VALUE = 0;
}
