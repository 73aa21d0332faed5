/*
 * Paints a two-colour linear gradient behind the layout's children, chosen from a weather type and
 * a day/night flag. setWeatherType resolves a start colour, an end colour and two shape flags,
 * isVertical and isFullHeight, and stores them in fields. updateGradients turns those fields and
 * the current size into a shader. onLayout fills in the drawing bounds and sets laidOut, and
 * onDraw fills the bounds with the shader. The two calls can come in either order: a type set
 * before the first layout becomes a gradient only when onLayout sees a real size.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import browser.web.file.ora.R;

import app.core3.Logger2;

import compat.ColorResolver;

public class WeatherBgLinearLayout extends LinearLayout {
    public static final Logger2 LOG = new Logger2("WeatherBgLinearLayout");

    /**
     * Holds the start and end colours, in that order, as resolved colour ints. It is null until
     * setWeatherType has run, and while it is null updateGradients builds no shader.
     */
    public int[] colors;
    public LinearGradient linearGradient;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect bounds = new Rect();
    /**
     * Becomes true on the first layout with a nonzero size and is never reset. setWeatherType
     * reads it to learn whether a size is available yet.
     */
    public boolean laidOut = false;
    /**
     * Holds the display height in pixels, read once at construction. Full-height vertical
     * gradients run to this value rather than to the view's own height.
     */
    public final float screenHeight;
    public boolean isVertical;
    public boolean isFullHeight;

    public WeatherBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A LinearLayout is a ViewGroup, and a ViewGroup skips onDraw by default, so without this
        // call the gradient would never be painted.
        setWillNotDraw(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Each colour pair is either day-specific or night-specific, except for types that match
     * whatever isNight is, such as 1, 2, 13 and 39. Nothing happens when the view has no context.
     */
    public final void setWeatherType(int weatherShowType, boolean isNight) {
        Context context = getContext();
        if (context != null) {
            LOG.debug("setWeatherType " + weatherShowType);
            int startColorRes;
            int endColorRes;
            boolean isVertical;
            boolean isFullHeight;
            // Types 1 and 2 at any time, or 30 and 32 by day, get the first daytime pair on a
            // diagonal. The else-if below is false for 30 or 32 at night and for 33 and 34, so
            // those types fall to the final else and get the first night pair. For example, type
            // 30 with isNight true fails both tests.
            if (weatherShowType == 1 || weatherShowType == 2 || (weatherShowType == 30 && !isNight) || (weatherShowType == 32 && !isNight)) {
                startColorRes = R.color.weather_bg_01_daytime_start_color;
                endColorRes = R.color.weather_bg_01_daytime_end_color;
                isVertical = false;
                isFullHeight = false;
            } else if ((weatherShowType != 30 || !isNight) && (weatherShowType != 32 || !isNight) && weatherShowType != 33 && weatherShowType != 34) {
                // Types 3 and 4 skip this block and get the second daytime pair, vertical and full
                // height, in the else further down.
                if (weatherShowType != 3 && weatherShowType != 4) {
                    if (weatherShowType == 35 || weatherShowType == 36 || weatherShowType == 37 || weatherShowType == 38) {
                        startColorRes = R.color.weather_bg_02_night_start_color;
                        endColorRes = R.color.weather_bg_02_night_end_color;
                        isVertical = true;
                        isFullHeight = true;
                    } else if (weatherShowType == 5 || weatherShowType == 6) {
                        startColorRes = R.color.weather_bg_03_daytime_start_color;
                        endColorRes = R.color.weather_bg_03_daytime_end_color;
                        isVertical = true;
                        isFullHeight = true;
                    } else if ((weatherShowType == 7 && !isNight) || (weatherShowType == 8 && !isNight)) {
                        // Types 7 and 8 split on isNight between the fourth daytime pair and the
                        // fourth night pair, and both cases stretch to the screen height.
                        startColorRes = R.color.weather_bg_04_daytime_start_color;
                        endColorRes = R.color.weather_bg_04_daytime_end_color;
                        isVertical = true;
                        isFullHeight = true;
                    } else if ((weatherShowType == 7 && isNight) || (weatherShowType == 8 && isNight)) {
                        startColorRes = R.color.weather_bg_04_night_start_color;
                        endColorRes = R.color.weather_bg_04_night_end_color;
                        isVertical = true;
                        isFullHeight = true;
                    } else if (weatherShowType == 11 && !isNight) {
                        // From type 11 through the seventh night group the gradient is vertical
                        // but not full height, so its length follows the view size. The eighth
                        // groups further down return to full height.
                        startColorRes = R.color.weather_bg_05_daytime_start_color;
                        endColorRes = R.color.weather_bg_05_daytime_end_color;
                        isVertical = true;
                        isFullHeight = false;
                    } else if (weatherShowType == 11 && isNight) {
                        startColorRes = R.color.weather_bg_05_night_start_color;
                        endColorRes = R.color.weather_bg_05_night_end_color;
                        isVertical = true;
                        isFullHeight = false;
                    } else if ((weatherShowType == 12 && !isNight) || weatherShowType == 13 || weatherShowType == 14 || (weatherShowType == 18 && !isNight) || (weatherShowType == 26 && !isNight)) {
                        startColorRes = R.color.weather_bg_06_daytime_start_color;
                        endColorRes = R.color.weather_bg_06_daytime_end_color;
                        isVertical = true;
                        isFullHeight = false;
                    } else if ((weatherShowType == 12 && isNight) || (weatherShowType == 18 && isNight) || (weatherShowType == 26 && isNight) || weatherShowType == 39 || weatherShowType == 40) {
                        startColorRes = R.color.weather_bg_06_night_start_color;
                        endColorRes = R.color.weather_bg_06_night_end_color;
                        isVertical = true;
                        isFullHeight = false;
                    } else if ((weatherShowType == 15 && !isNight) || weatherShowType == 16 || weatherShowType == 17) {
                        startColorRes = R.color.weather_bg_07_daytime_start_color;
                        endColorRes = R.color.weather_bg_07_daytime_end_color;
                        isVertical = true;
                        isFullHeight = false;
                    } else if ((weatherShowType == 15 && isNight) || weatherShowType == 41 || weatherShowType == 42) {
                        startColorRes = R.color.weather_bg_07_night_start_color;
                        endColorRes = R.color.weather_bg_07_night_end_color;
                        isVertical = true;
                        isFullHeight = false;
                    } else if ((weatherShowType == 19 && !isNight) || weatherShowType == 20 || weatherShowType == 21 || (weatherShowType == 22 && !isNight) || weatherShowType == 23 || (weatherShowType == 24 && !isNight) || (weatherShowType == 25 && !isNight) || (weatherShowType == 29 && !isNight) || (weatherShowType == 31 && !isNight)) {
                        startColorRes = R.color.weather_bg_08_daytime_start_color;
                        endColorRes = R.color.weather_bg_08_daytime_end_color;
                        isVertical = true;
                        isFullHeight = true;
                    } else if ((weatherShowType == 19 && isNight) || (weatherShowType == 22 && isNight) || (weatherShowType == 24 && isNight) || (weatherShowType == 25 && isNight) || (weatherShowType == 29 && isNight) || (weatherShowType == 31 && isNight) || weatherShowType == 43 || weatherShowType == 44) {
                        startColorRes = R.color.weather_bg_08_night_start_color;
                        endColorRes = R.color.weather_bg_08_night_end_color;
                        isVertical = true;
                        isFullHeight = true;
                    } else {
                        // A type that matches no branch lands here with -1 for both resource ids
                        // and the diagonal shape.
                        startColorRes = -1;
                        endColorRes = -1;
                        isVertical = false;
                        isFullHeight = false;
                    }
                } else {
                    startColorRes = R.color.weather_bg_02_daytime_start_color;
                    endColorRes = R.color.weather_bg_02_daytime_end_color;
                    isVertical = true;
                    isFullHeight = true;
                }
            } else {
                startColorRes = R.color.weather_bg_01_night_start_color;
                endColorRes = R.color.weather_bg_01_night_end_color;
                isVertical = false;
                isFullHeight = false;
            }
            // The resolved colours and flags are kept in fields, so updateGradients can rebuild
            // the shader from onLayout later without knowing the type.
            this.colors = new int[] {ColorResolver.getColor(context, startColorRes), ColorResolver.getColor(context, endColorRes)};
            this.isVertical = isVertical;
            this.isFullHeight = isFullHeight;

            // Before the first sized layout, getWidth and getHeight are zero, so building the
            // gradient waits for onLayout.
            if (laidOut) {
                updateGradients();
            }

            // Requests a redraw so that onDraw picks up the shader just built.
            invalidate();
        }
    }

    /**
     * Rebuilds the shader from colors, isVertical, isFullHeight and the current size. With zero
     * width or height, or no colours, it returns without touching the existing shader, so onDraw
     * keeps painting the previous one.
     */
    public final void updateGradients() {
        if (getWidth() > 0 && getHeight() > 0 && colors != null && colors.length != 0) {
            LOG.debug("updateGradients");
            if (isVertical) {
                if (isFullHeight) {
                    // Runs from the top down to the screen height, so the colour at a given y does
                    // not depend on how tall this view is. Below that point, CLAMP holds the end
                    // colour.
                    linearGradient = new LinearGradient(0, 0, 0, screenHeight, colors, null, Shader.TileMode.CLAMP);
                    return;
                }
                // For vertical gradients that are not full height, the gradient ends at a y equal
                // to the view's width, and CLAMP holds the end colour past that point.
                linearGradient = new LinearGradient(0, 0, 0, getWidth(), colors, null, Shader.TileMode.CLAMP);
            } else {
                // Diagonal gradient over two thirds of the shorter side
                int length = Math.min(getWidth(), getHeight()) * 2 / 3;
                // Example: at 900 by 600 pixels the shorter side is 600, so length is 600 * 2 / 3
                // = 400 and the gradient runs from (0,0) to (400,400). Integer division drops any
                // remainder, and CLAMP fills the rest of the area with the end colour.
                linearGradient = new LinearGradient(0, 0, length, length, colors, null, Shader.TileMode.CLAMP);
            }
        }
    }

    /**
     * Fills the bounds before the children are drawn, so the gradient sits behind them. Until a
     * shader exists, the paint has none and the rect takes the paint's own colour. bounds stays
     * empty until the first sized layout, so nothing is painted before then.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LOG.debug("onDraw");
        paint.setShader(linearGradient);
        canvas.drawRect(bounds, paint);
    }

    /**
     * Only a layout that reports a change and gives a nonzero size updates the bounds and rebuilds
     * the shader. A relayout with the same frame keeps the current shader.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LOG.debug("onLayout, getWidth = " + getWidth() + " getHeight = " + getHeight());
        if (changed && getWidth() > 0 && getHeight() > 0) {
            laidOut = true;
            // Bounds are in the view's own coordinates, so they start at 0,0 rather than at l and
            // t.
            bounds.set(0,0, getWidth(), getHeight());
            updateGradients();
        }
    }
}
