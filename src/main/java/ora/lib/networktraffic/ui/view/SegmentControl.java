package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of equal buttons of which one is selected, like a segmented control. */
public class SegmentControl extends LinearLayout {

    /** The segments to show. */
    public interface SegmentAdapter {
        int getSegmentCount();

        CharSequence getSegmentTitle(int index);
    }

    public interface OnSegmentClickListener {
        void onSegmentClick(int segment);
    }

    /** Backgrounds and text colours of a button, normal and selected. */
    public static final class ButtonStyle {
        public final Drawable normalBackground;
        public final Drawable selectedBackground;
        public final int normalTextColor;
        public final int selectedTextColor;
        public final int textStyle;

        // The four unused drawables are the pressed and disabled states of the full style.
        public ButtonStyle(Drawable normalBackground, Drawable selectedBackground, Drawable pressedBackground,
                           Drawable selectedPressedBackground, Drawable disabledBackground,
                           Drawable selectedDisabledBackground, int normalTextColor, int selectedTextColor, int textStyle) {
            this.normalBackground = normalBackground;
            this.selectedBackground = selectedBackground;
            this.normalTextColor = normalTextColor;
            this.selectedTextColor = selectedTextColor;
            this.textStyle = textStyle;
        }
    }

    private OnSegmentClickListener listener;
    private ButtonStyle style;
    private int selected;
    private boolean clickEnabled = true;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Padding on all sides, in dp. */
    public void setPadding(float paddingDp) {
        int padding = dp(paddingDp);
        setPadding(padding, padding, padding, padding);
    }

    /** Builds one button per segment with spacingDp between them; the first one is selected. */
    public void setSegments(SegmentAdapter adapter, ButtonStyle style, float spacingDp) {
        this.style = style;
        removeAllViews();
        for (int i = 0; i < adapter.getSegmentCount(); i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(adapter.getSegmentTitle(i));
            button.setGravity(Gravity.CENTER);
            button.setTypeface(button.getTypeface(), style.textStyle);
            button.setPadding(0, dp(6), 0, dp(6));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (i > 0) {
                lp.leftMargin = dp(spacingDp);
            }
            button.setOnClickListener(v -> {
                if (!clickEnabled || index == selected) {
                    return;
                }
                select(index);
                if (listener != null) {
                    listener.onSegmentClick(index);
                }
            });
            addView(button, lp);
        }
        select(0);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            boolean on = i == index;
            Drawable background = on ? style.selectedBackground : style.normalBackground;
            button.setBackground(background == null ? null : background.getConstantState() != null
                    ? background.getConstantState().newDrawable().mutate() : background);
            button.setTextColor(on ? style.selectedTextColor : style.normalTextColor);
        }
    }

    public void setListener(OnSegmentClickListener listener) {
        this.listener = listener;
    }

    /** Taps are ignored while a scan for the last one runs. */
    public void setClickIsEnabled(boolean enabled) {
        clickEnabled = enabled;
    }
}
