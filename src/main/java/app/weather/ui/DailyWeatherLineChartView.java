/*
 * Custom view that draws two temperature lines, daily highs and daily lows, with yesterday first
 * and then each forecast day. setData scales every value into 0 to 1 using one minimum and maximum
 * shared by both lists, so the two lines share one vertical scale. createPoints turns those
 * fractions into pixel positions. Points are built in setData when a width is already known, or in
 * onLayout when the layout changes. onDraw only draws whatever point lists exist.
 */
package app.weather.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import app.core3.Logger2;
import app.device.DensityUtil;

import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.OneDayWeatherInfo;
import com.welvelix.common.weathercore.data.model.YesterdayWeatherInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DailyWeatherLineChartView  extends View {
    public static final Logger2 logger = new Logger2("DailyWeatherLineChartView");

    /**
     * Highs scaled to 0 to 1, yesterday first; input to createPoints.
     */
    public ArrayList maxTemperatures;
    public ArrayList minTemperatures;
    /**
     * Pixel positions built from the scaled lists; null until both data and a size are known.
     */
    public ArrayList maxPoints;
    public ArrayList minPoints;
    public Paint linePaint;
    public Paint firstSegmentPaint;
    public Paint pointPaint;
    /**
     * Zero until the first layout, which is how setData tells whether it can build points itself.
     */
    public float viewWidth;
    public float viewHeight;


    public DailyWeatherLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        logger.debug("onLayout");

        // Rebuilds points for the current size, which also covers setData running before the first
        // layout.
        if (changed && getWidth() > 0 && getHeight() > 0) {
            logger.debug("update dimensions");

            viewWidth = getWidth();
            viewHeight = getHeight();

            maxPoints = createPoints(maxTemperatures);
            minPoints = createPoints(minTemperatures);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A line needs at least two points; with fewer in either list, nothing is drawn, not even
        // the dots.
        if (maxPoints == null || minPoints == null || maxPoints.size() <= 1 || minPoints.size() <= 1) {
            logger.debug("nothing to draw");
            return;
        }

        logger.debug("onDraw");

        // Draws size-1 segments between neighbouring points; segment 0, from yesterday to the
        // first forecast day, uses firstSegmentPaint.
        for (int i = 0; i < maxPoints.size() - 1; i++) {
            if (i == 0) {
                // the first segment uses its own paint
                canvas.drawLine(((PointF) maxPoints.get(0)).x, ((PointF) maxPoints.get(0)).y, ((PointF) maxPoints.get(1)).x, ((PointF) maxPoints.get(1)).y, firstSegmentPaint);
            } else {
                canvas.drawLine(((PointF) maxPoints.get(i)).x, ((PointF) maxPoints.get(i)).y, ((PointF) maxPoints.get(i + 1)).x, ((PointF) maxPoints.get(i + 1)).y, linePaint);
            }
        }
        for (int j = 0; j < minPoints.size() - 1; j++) {
            if (j == 0) {
                // the first segment uses its own paint
                canvas.drawLine(((PointF) minPoints.get(0)).x, ((PointF) minPoints.get(0)).y, ((PointF) minPoints.get(1)).x, ((PointF) minPoints.get(1)).y, firstSegmentPaint);
            } else {
                canvas.drawLine(((PointF) minPoints.get(j)).x, ((PointF) minPoints.get(j)).y, ((PointF) minPoints.get(j + 1)).x, ((PointF) minPoints.get(j + 1)).y, linePaint);
            }
        }
        // Dots are drawn after both lines, so they sit on top of them.
        for (int k = 0; k < maxPoints.size(); k++) {
            canvas.drawPoint(((PointF) maxPoints.get(k)).x, ((PointF) maxPoints.get(k)).y, pointPaint);
        }
        for (int l = 0; l < minPoints.size(); l++) {
            canvas.drawPoint(((PointF) minPoints.get(l)).x, ((PointF) minPoints.get(l)).y, pointPaint);
        }
    }

    public void setData(DailyWeatherInfo dailyWeatherInfo) {
        logger.debug("setData");
        YesterdayWeatherInfo yesterdayWeatherInfo = dailyWeatherInfo.getYesterdayWeather();
        List<OneDayWeatherInfo> dayWeathers = dailyWeatherInfo.getDayWeathers();

        // Returns early and leaves the earlier data and points in place.
        if (yesterdayWeatherInfo == null || dayWeathers.isEmpty()) {
            logger.error("yesterdayWeatherInfo == null or dayWeathers is empty", null);
            return;
        }
        ArrayList maxArrayList = new ArrayList();
        ArrayList minArrayList = new ArrayList();
        maxArrayList.add(Float.valueOf(yesterdayWeatherInfo.getMaxTemperature()));
        minArrayList.add(Float.valueOf(yesterdayWeatherInfo.getMinTemperature()));

        for (OneDayWeatherInfo todayWeatherInfo : dayWeathers) {
            maxArrayList.add(Float.valueOf(todayWeatherInfo.getMaxTemperature()));
            minArrayList.add(Float.valueOf(todayWeatherInfo.getMinTemperature()));
        }

        // The range spans both lists: highs 10 and 14 with lows 2 and 6 give a maximum of 14 and a
        // minimum of 2.
        float maxValueOfAll = Math.max(((Float)Collections.max(maxArrayList)).floatValue(), ((Float)Collections.max(minArrayList)).floatValue());
        float minValueOfAll = Math.min(((Float)Collections.min(maxArrayList)).floatValue(), ((Float)Collections.min(minArrayList)).floatValue());

        logger.debug("maxValueOfAll = " + maxValueOfAll);
        logger.debug("minValueOfAll = " + minValueOfAll);

        // With that range 14 maps to 1, 2 maps to 0 and 10 maps to (10-2)/12, about 0.667.
        maxTemperatures = normalize(maxArrayList, maxValueOfAll, minValueOfAll);
        minTemperatures = normalize(minArrayList, maxValueOfAll, minValueOfAll);

        // Dimensions may already have been calculated
        // In this case we don't need to wait for onLayout
        if (viewWidth > 0) {
            maxPoints = createPoints(maxTemperatures);
            minPoints = createPoints(minTemperatures);
        }
        invalidate();
    }

    public static ArrayList normalize(ArrayList temperatures, float maxValueOfAll, float minValueOfAll) {
        ArrayList result = new ArrayList();
        // If every value is equal, delta is 0 and each result is NaN, since 0/0 in float
        // arithmetic is NaN.
        float delta = maxValueOfAll - minValueOfAll;

        for (Iterator iterator = temperatures.iterator(); iterator.hasNext();) {
            result.add(Float.valueOf((((Float)iterator.next()).floatValue() - minValueOfAll) / delta));
        }
        return result;
    }

    public ArrayList createPoints(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        logger.debug("getPoints");

        // Leaves a 3 dp margin at the top and bottom of the drawing area.
        float offsetY = DensityUtil.dpToPx(3.0f);

        // points height
        float pointHeight = viewHeight - offsetY * 2;
        // half the horizontal spacing between points
        float pointWidth = DensityUtil.dpToPx(29.0f);

        ArrayList newPoints = new ArrayList();
        for(int i = 0 ;i < list.size();i++){
            // Point i sits at x = pointWidth*(2i+1), the middle of its column, so the x values are
            // 29, 87 and 145 dp; fraction 1 lands at offsetY and 0 at viewHeight-offsetY.
            newPoints.add(new PointF(pointWidth * (i * 2 + 1), offsetY + pointHeight * (1.0f - ((Float) list.get(i)).floatValue())));
        }
        return newPoints;
    }
}
