/*
 * FrameLayout subclass holding title, subtitle, value, icon and arrow view references. The
 * constructor only passes its arguments on to FrameLayout, so these fields stay null until they
 * are assigned.
 */
package app.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core3.Logger2;

public final class WeatherItemView extends FrameLayout {

    public TextView titleText;
    public TextView subtitleText;
    public TextView valueText;
    public ImageView iconView;
    public ImageView arrowView;

    static {
        // reads the logger's static tag, which initialises the logger class
        String tag = Logger2.DEFAULT_TAG;
    }

    public WeatherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
