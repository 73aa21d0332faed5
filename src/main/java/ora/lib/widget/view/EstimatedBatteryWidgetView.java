/*
 * Inflates the estimated battery layout into this frame and exposes its label, remaining-time text
 * and percent icon as public final fields for other code to fill; the constructor only performs
 * the lookups.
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
 * Estimated battery widget view. Displays estimated remaining battery life.
 */
public class EstimatedBatteryWidgetView extends FrameLayout {

    public final TextView labelText;
    public final TextView timeText;
    public final ImageView percentIcon;

    public EstimatedBatteryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this frame returns the frame itself, so the lookups below search only
        // within the inflated estimated battery layout.
        View view = inflater.inflate(R.layout.keep_estimated_battery_widget, this, true);
        labelText = view.findViewById(R.id.tv_battery_label);
        timeText = view.findViewById(R.id.tv_battery_time);
        percentIcon = view.findViewById(R.id.iv_battery_percent);
    }

    public static final int INITIAL_VALUE = 0;
}
