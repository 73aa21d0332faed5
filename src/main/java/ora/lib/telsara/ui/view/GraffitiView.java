/*
 * A view that draws its current path as a round-capped, anti-aliased stroke in the primary colour,
 * and draws nothing while the path is null. Every touch is consumed. setPhase replaces the dash
 * effect with one whose dash and gap both equal dashLength, which lets a caller reveal the stroke
 * progressively.
 */
package ora.lib.telsara.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import browser.web.file.ora.R;

import compat.ColorResolver;

import java.util.ArrayList;

public class GraffitiView extends View {
  /**
   * Nine points whose coordinates all lie between 0 and 1.
   */
  public static final ArrayList<PointF> points = new ArrayList<PointF>() {
  };

  static {
    points.add(new PointF(0f, 0.1f));
    points.add(new PointF(0.5f, 0f));
    points.add(new PointF(0f, 0.5f));
    points.add(new PointF(1f, 0f));
    points.add(new PointF(0f, 0.9f));
    points.add(new PointF(1f, 0.5f));
    points.add(new PointF(0.5f, 1f));
    points.add(new PointF(1f, 0.8f));
    points.add(new PointF(0.9f, 1f));
  }
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public GraffitiListener listener;
  public Path path;
  public float dashLength;

  public GraffitiView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    init();
  }

  private void init() {
    paint.setColor(ColorResolver.getColor(getContext(), R.color.colorPrimary));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setDither(true);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (path != null) {
      canvas.drawPath(path, paint);
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Returning true consumes every touch, so nothing under this view receives it.
    return true;
  }

  public void setListener(GraffitiListener listener) {
    this.listener = listener;
  }

  public void setPhase(float phase) {
    // The offset L*(1-phase) draws the first L*phase of the path. For example, with L=200 and
    // phase 0.25 the offset is 150 and the first 50 pixels are drawn. Phase 0 draws nothing of the
    // first L, and phase 1 draws all of it.
    paint.setPathEffect(new DashPathEffect(new float[] { dashLength, dashLength }, dashLength * (1 - phase)));
  }

  /**
   * Empty interface; the end-of-animation code casts the listener to a concrete type to reach the
   * activity.
   */
  public interface GraffitiListener {
  }

}
