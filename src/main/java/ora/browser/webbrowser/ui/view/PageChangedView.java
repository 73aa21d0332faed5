/*
 * Draws a row of page-indicator dots centred in the view: pageCount circles of radius 3 dp, with
 * the dot at selectedIndex filled with the darker paint and the rest with the lighter one. With
 * pageCount 0 nothing is drawn, and a selectedIndex outside 0 to pageCount - 1 leaves every dot
 * unselected.
 */
package ora.browser.webbrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.device.DensityUtil;

/**
 * Page changed view
 */
public class PageChangedView extends View {
    /**
     * Both fields are plain public values, and the dots change on the next draw after they are
     * set.
     */
    public int pageCount;
    public int selectedIndex;
    public final Paint normalPaint;
    public final Paint selectedPaint;

    public PageChangedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        normalPaint = new Paint();
        normalPaint.setColor(Color.parseColor("#E7E8EC"));
        normalPaint.setStyle(Paint.Style.FILL);
        selectedPaint = new Paint();
        selectedPaint.setColor(Color.parseColor("#5C5F6B"));
        selectedPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converted from dp each draw, so spacing scales with screen density.
        float radius = DensityUtil.dpToPx(3.0f);
        // Dots are 2r wide and their centres are 4r apart. With r = 3 px, width 100 and pageCount
        // 3, the first centre is 50 - 12 = 38, giving centres at 38, 50 and 62.
        float x = ((float) getWidth() / 2.0f) - ((float) (pageCount - 1) * radius * 2.0f);
        // Dots sit on the vertical centre line.
        float y = (float) getHeight() / 2.0f;

        for (int i = 0; i < pageCount; ++i) {
            canvas.drawCircle(x, y, radius, i == selectedIndex ? selectedPaint : normalPaint);
            x += radius * 4.0f;
        }

    }

}
