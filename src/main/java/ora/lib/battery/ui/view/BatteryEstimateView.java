package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The estimate card of the battery info screen: hours and minutes (to full while charging, left
 * otherwise), the charge state text, and the charging power and type. Its rows are built in code.
 */
public class BatteryEstimateView extends LinearLayout {
    public final TextView hoursTextView;
    public final TextView minutesTextView;
    public final TextView statusTextView;
    public final TextView powerTextView;
    public final TextView chargeTypeTextView;
    public final TextView detailTextView;

    public BatteryEstimateView(Context context) {
        this(context, null);
    }

    public BatteryEstimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setOrientation(HORIZONTAL);
        hoursTextView = addText(timeRow, 32);
        addText(timeRow, 16).setText("h ");
        minutesTextView = addText(timeRow, 32);
        addText(timeRow, 16).setText("min");
        addView(timeRow);
        statusTextView = addText(this, 14);
        LinearLayout chargeRow = new LinearLayout(context);
        chargeRow.setOrientation(HORIZONTAL);
        powerTextView = addText(chargeRow, 14);
        chargeTypeTextView = addText(chargeRow, 14);
        detailTextView = addText(chargeRow, 14);
        addView(chargeRow);
        hoursTextView.setText("00");
        minutesTextView.setText("00");
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        parent.addView(textView);
        return textView;
    }

    /**
     * Shows the charge state text; the power and charge type only mean something while charging.
     */
    public void updateText(String text, boolean charging) {
        statusTextView.setText(text);
        int visibility = charging ? VISIBLE : GONE;
        powerTextView.setVisibility(visibility);
        chargeTypeTextView.setVisibility(visibility);
        detailTextView.setVisibility(visibility);
    }
}
