/*
 * Inflates the battery current layout into this frame and exposes its real-time milliampere text
 * and current icon as public final fields, so that other code writes readings into them directly.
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
 * Battery current widget view. Displays current consumption in mA.
 */
public class BatteryCurrentWidgetView extends FrameLayout {

    public final TextView currentMaText;
    public final ImageView currentIcon;

    public BatteryCurrentWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout as a child of this frame and returns
        // the frame itself, so the lookups below search the inflated children.
        View view = inflater.inflate(R.layout.keep_battery_current_widget, this, true);
        currentMaText = view.findViewById(R.id.tv_realtime_ma);
        currentIcon = view.findViewById(R.id.iv_current);
    }

    public static final int INITIAL_VALUE = 0;
}
