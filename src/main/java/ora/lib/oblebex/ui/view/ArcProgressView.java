/*
 * Draws a rounded tile with a ring and a clockwise progress arc around a centred icon, using one
 * of two colour and icon sets chosen by displayPrimary. The constructor reads eleven styled
 * attributes by position, builds one Paint per drawn layer and puts the view on a hardware layer.
 * onSizeChanged then builds the tile and arc rectangles that onDraw relies on. Each setter changes
 * only the set shown at that moment, then invalidates and requests layout so the next frame picks
 * up the change.
 */
package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.eventbus.index.AttrIds;

import androidx.core.content.res.ResourcesCompat;

public class ArcProgressView extends View {
    /**
     * Percent of a full turn: onDraw sweeps 3.6 degrees per unit, so 25 gives a 90 degree arc, and
     * 100 or more draws the whole circle.
     */
    public float progress;
    /**
     * Held in Canvas degrees with 270 added, since Canvas measures clockwise from three o'clock; a
     * supplied value of 0 becomes 270 and starts the arc at twelve o'clock.
     */
    public float startAngle;
    public int primaryBackgroundColor;
    public int secondaryBackgroundColor;
    public int primaryProgressColor;
    public int secondaryProgressColor;
    /**
     * Radius of the hollow centre in pixels; the ring drawn behind it reaches out to radius plus
     * borderWidth.
     */
    public final float radius;
    public final float cornerRadius;
    public final float borderWidth;
    public final int primaryIconResId; // 主显示图标资源ID
    public final int secondaryIconResId; // 次要显示图标资源ID

    public final Paint primaryBackgroundPaint; // 主要背景画笔
    public final Paint secondaryBackgroundPaint; // 次要背景画笔
    public final Paint primaryCirclePaint; // 主要圆圈边框画笔
    public final Paint secondaryCirclePaint; // 次要圆圈边框画笔
    public final Paint clearPaint;         // 用于在中心创建圆形清除区域
    public final Paint primaryCenterPaint; // 中心主要背景画笔
    public final Paint primaryArcPaint;    // 主要进度条弧画笔
    public final Paint secondaryArcPaint;  // 次要进度条弧画笔

    /**
     * Both rectangles are built only in onSizeChanged, so onDraw needs a size pass to have run
     * first.
     */
    public RectF rect;     // 本View的绘制区域
    public RectF arcRect;  // 进度条弧的外接矩形

    /**
     * Picks which colours, paints and icon onDraw uses, and which set setBackgroundColor and
     * setProgressColor overwrite.
     */
    public boolean displayPrimary = true; // true表示显示primary相关，false表示显示secondary相关

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 默认颜色值，当XML或主题中没有定义时使用
        final int DEFAULT_COLOR = 0xCC000000; // 80%不透明的黑色

        // Values are read by position in AttrIds.elevenIds: 0 and 1 are the background colours, 2
        // and 3 the icons, 4 the start angle, 5 the progress, 6 the corner radius, 7 and 8 the
        // progress colours, 9 the radius and 10 the border width; a missing attribute falls back
        // to the default given in each call.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AttrIds.elevenIds, 0, 0);
        try {
            // 从XML属性中获取颜色、尺寸、图标等配置
            primaryBackgroundColor = typedArray.getColor(0, DEFAULT_COLOR); // 主背景色
            secondaryBackgroundColor = typedArray.getColor(1, DEFAULT_COLOR); // 次背景色
            primaryProgressColor = typedArray.getColor(7, DEFAULT_COLOR); // 主进度色
            secondaryProgressColor = typedArray.getColor(8, DEFAULT_COLOR); // 次进度色
            progress = typedArray.getFloat(5, 0); // 进度值 (0-100)
            startAngle = typedArray.getFloat(4, 0) + 270; // 起始角度，默认为270度(顶部)
            // Dimension defaults go through dpToPx, so on a density 2 screen the border defaults
            // to 2 px, the corner to 16 px and the radius to 20 px.
            borderWidth = typedArray.getDimensionPixelSize(10, dpToPx(1));
            cornerRadius = typedArray.getDimensionPixelSize(6, dpToPx(8));
            radius = typedArray.getDimensionPixelSize(9, dpToPx(10));
            // A resource id of 0 means no icon; onDraw checks for 0 before loading anything.
            primaryIconResId = typedArray.getResourceId(2, 0);
            secondaryIconResId = typedArray.getResourceId(3, 0);

        } finally {
            typedArray.recycle(); // 回收TypedArray
        }

        // 初始化各种画笔
        // 主要背景画笔
        primaryBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        primaryBackgroundPaint.setColor(primaryBackgroundColor);
        // 次要背景画笔
        secondaryBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryBackgroundPaint.setColor(secondaryBackgroundColor);
        // 主要圆圈边框画笔
        primaryCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryCirclePaint.setColor(primaryProgressColor);
        // 次要圆圈边框画笔
        secondaryCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryCirclePaint.setColor(secondaryProgressColor);
        // 清除画笔 (PorterDuff.Mode.CLEAR 用于擦除区域)
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR writes transparent pixels wherever this paint draws, whatever its colour, which is
        // how the centre of the ring is cut out.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 中心主要背景画笔 (在挖空区域填充主要背景色)
        primaryCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryCenterPaint.setColor(primaryBackgroundColor);
        // 主要进度条弧画笔 (当displayPrimary为true时使用)
        primaryArcPaint = new Paint();
        primaryArcPaint.setAntiAlias(true);
        primaryArcPaint.setStrokeCap(Paint.Cap.BUTT); // 线条末端无特殊样式
        primaryArcPaint.setColor(primaryProgressColor);
        primaryArcPaint.setStyle(Paint.Style.STROKE); // 描边样式
        // With a 2 px border the arc stroke is 3 px wide, centred on the outline of arcRect.
        primaryArcPaint.setStrokeWidth(borderWidth * 1.5f); // 弧线宽度是边框宽度的1.5倍
        // 次要进度条弧画笔 (当displayPrimary为false时使用)
        secondaryArcPaint = new Paint();
        secondaryArcPaint.setAntiAlias(true);
        secondaryArcPaint.setStrokeCap(Paint.Cap.BUTT);
        secondaryArcPaint.setColor(secondaryProgressColor);
        secondaryArcPaint.setStyle(Paint.Style.STROKE);
        secondaryArcPaint.setStrokeWidth(borderWidth * 1.5f);

        // A separate layer makes the CLEAR paint erase only this view's own pixels, leaving a
        // transparent hole instead of blanking what lies underneath.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; with density 2.75, 1 dp gives
     * 3.25 and so 3 px.
     */
    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int)(density * dp + 0.5f);
    }

    public int getBackgroundColor() {
        return displayPrimary ? primaryBackgroundColor : secondaryBackgroundColor;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return displayPrimary ? primaryProgressColor : secondaryProgressColor;
    }

    /**
     * Takes off the 270 offset that the constructor and setStartAngle add, giving back the value
     * that was supplied.
     */
    public float getStartAngle() {
        return startAngle - 270;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = rect.centerX();
        float cy = rect.centerY();

        if (displayPrimary) {
            // Layers are drawn in this order: tile, a disc of radius plus border, a cleared disc
            // of radius, the centre refilled with the background colour, the arc, then the icon,
            // each covering the ones before.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, primaryBackgroundPaint);
            // 先画一个边框
            canvas.drawCircle(cx, cy, radius + borderWidth, primaryCirclePaint);
            // 再挖空一个内部圆
            canvas.drawCircle(cx, cy, radius, clearPaint);
            // 填充内部圆为背景色
            canvas.drawCircle(cx, cy, radius, primaryCenterPaint);

            float d = progress / 100.0f;
            // arcRect 是用于绘制进度弧的矩形区域
            canvas.drawArc(arcRect, startAngle, 360.0f * d, false, primaryArcPaint);

            // 获取并绘制主要图标
            Resources resources = getResources();
            // The drawable is fetched from resources on every draw; its bounds are its intrinsic
            // size centred on the view, so a 24 px icon in a 100 px wide view spans 38 to 62.
            Drawable drawable = primaryIconResId != 0 ? ResourcesCompat.getDrawable(resources, primaryIconResId, null) : null;
            if (drawable != null) {
                int drawableStartX = (int) (rect.centerX() - drawable.getIntrinsicWidth() / 2.0f);
                int drawableStartY = (int) (rect.centerY() - drawable.getIntrinsicHeight() / 2.0f);
                int drawableEndX = (int) (rect.centerX() + drawable.getIntrinsicWidth() / 2.0f);
                int drawableEndY = (int) (rect.centerY() + drawable.getIntrinsicHeight() / 2.0f);
                drawable.setBounds(drawableStartX, drawableStartY, drawableEndX, drawableEndY);
                drawable.draw(canvas);
            }
        } else {
            // Here the cleared disc is not refilled, so the centre shows whatever lies behind the
            // view.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, secondaryBackgroundPaint);
            canvas.drawCircle(cx, cy, radius + borderWidth, secondaryCirclePaint);
            canvas.drawCircle(cx, cy, radius, clearPaint);

            float d = progress / 100.0f;
            canvas.drawArc(arcRect, startAngle, 360.0f * d, false, secondaryArcPaint);
            Resources resources = getResources();
            Drawable resourceDrawable = secondaryIconResId != 0 ? ResourcesCompat.getDrawable(resources, secondaryIconResId, null) : null;
            if (resourceDrawable != null) {
                int drawableStartX = (int) (rect.centerX() - resourceDrawable.getIntrinsicWidth() / 2.0f);
                int dStartY = (int) (rect.centerY() - resourceDrawable.getIntrinsicHeight() / 2.0f);
                int drawableEndX = (int) (rect.centerX() + resourceDrawable.getIntrinsicWidth() / 2.0f);
                int dEndY = (int) (rect.centerY() + resourceDrawable.getIntrinsicHeight() / 2.0f);
                resourceDrawable.setBounds(drawableStartX, dStartY, drawableEndX, dEndY);
                resourceDrawable.draw(canvas);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tile fills the whole view, and the ring and the arc are centred in it.
        rect = new RectF(0, 0, w, h);
        float cx = rect.centerX();
        float cy = rect.centerY();

        // The arc's circle has radius minus borderWidth plus 2 as its radius; with radius 20,
        // border 2 and centre 50 the box runs from 30 to 70, so the 3 px stroke spans 18.5 to 21.5
        // from the centre, over the edge between the hollow and the ring at 20 to 22.
        arcRect = new RectF(
                cx - radius + borderWidth - 2,
                cy - radius + borderWidth - 2,
                cx + radius - borderWidth + 2,
                cy + radius - borderWidth + 2);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only the currently displayed set's color is replaced. The other set keeps its value
        // until displayPrimary changes and this is called again. The View's own background stays
        // transparent, so the tile's corners stay rounded.
        super.setBackgroundColor(Color.TRANSPARENT);

        if (displayPrimary) {
            // primaryCenterPaint is updated too, so the refilled centre keeps matching the tile.
            primaryBackgroundColor = backgroundColor;
            primaryBackgroundPaint.setColor(backgroundColor);
            primaryCenterPaint.setColor(backgroundColor);
        } else {
            secondaryBackgroundColor = backgroundColor;
            secondaryBackgroundPaint.setColor(backgroundColor);
        }

        invalidate(); // 标记视图为"脏"，需要重绘
        requestLayout(); // 请求重新布局
    }

    public void setDisplayPrimary(boolean displayPrimary) {
        // Only the flag changes; the stored values of both sets stay as they are, and the next
        // draw switches colours and icon together.
        this.displayPrimary = displayPrimary;
        invalidate();
        requestLayout();
    }

    public void setProgress(float progress) {
        // Stored as given, without clamping to the 0 to 100 range.
        this.progress = progress;
        invalidate();
        requestLayout();
    }

    public void setProgressColor(int progressColor) {
        // Only the arc paint changes; the ring paints keep the progress colour read at
        // construction.
        if (displayPrimary) {
            primaryProgressColor = progressColor;
            primaryArcPaint.setColor(progressColor);
        } else {
            secondaryProgressColor = progressColor;
            secondaryArcPaint.setColor(progressColor);
        }

        invalidate();
        requestLayout();
    }

    public void setStartAngle(float startAngle) {
        // Uses the same +270 offset as the XML attribute; getStartAngle takes it off again, so
        // 0 in gives 0 out.
        this.startAngle = startAngle + 270;
        invalidate();
        requestLayout();
    }
}
