// Stand-in for MagicIndicator's LinePagerIndicator (shrunk name): a line under the selected tab that follows the pager.
package gu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class a_2 extends View {
    /** Mode 2 (exact): the line has lineWidth, centred under the tab; other modes span the tab. */
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left;
    private float right;

    public a_2(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    /** Places the line between two tab spans, offset of the way from the first to the second. */
    public void onPageScrolled(int fromLeft, int fromRight, int toLeft, int toRight, float offset) {
        float l1 = lineLeft(fromLeft, fromRight), r1 = lineRight(fromLeft, fromRight);
        float l2 = lineLeft(toLeft, toRight), r2 = lineRight(toLeft, toRight);
        left = l1 + (l2 - l1) * offset;
        right = r1 + (r2 - r1) * offset;
        invalidate();
    }

    private float lineLeft(int tabLeft, int tabRight) {
        return mode == 2 ? (tabLeft + tabRight) / 2f - lineWidth / 2 : tabLeft;
    }

    private float lineRight(int tabLeft, int tabRight) {
        return mode == 2 ? (tabLeft + tabRight) / 2f + lineWidth / 2 : tabRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), lineHeight / 2, lineHeight / 2, paint);
    }
}
