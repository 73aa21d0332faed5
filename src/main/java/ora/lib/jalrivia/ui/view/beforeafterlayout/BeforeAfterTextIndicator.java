package ora.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.device.DensityUtil;

/**
 * The "Before" and "After" labels over the compare view's top corners. A label fades as the
 * divider closes in on its side, since less of that image is left to show.
 */
public class BeforeAfterTextIndicator extends FrameLayout {
    public final TextView beforeText;
    public final TextView afterText;

    public BeforeAfterTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        beforeText = addLabel(context, "Before", Gravity.TOP | Gravity.START);
        afterText = addLabel(context, "After", Gravity.TOP | Gravity.END);
    }

    private TextView addLabel(Context context, String text, int gravity) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(2.0f, 0.0f, 1.0f, Color.BLACK);
        int padding = DensityUtil.dpToPx(10.0f);
        label.setPadding(padding, padding, padding, padding);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    /** percent: the divider's offset as a share of its range, -1 (far left) to 1 (far right). */
    public void setSliderPosition(float percent) {
        beforeText.setAlpha(Math.max(0.0f, Math.min(1.0f, 1.0f + percent)));
        afterText.setAlpha(Math.max(0.0f, Math.min(1.0f, 1.0f - percent)));
    }
}
