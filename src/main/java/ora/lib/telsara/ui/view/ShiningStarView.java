/*
 * Draws eight copies of a star bitmap, each with its own position, size, scale and alpha held in
 * StarParams. The constructor places stars using pixel values from STAR_BOUNDS. Once the view is
 * measured, positions become fractions of its width and height from STAR_SCALES, while sizes stay
 * fixed. Alpha starts at zero, so every star is invisible until its alpha is raised.
 */
package ora.lib.telsara.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import browser.web.file.ora.R;

import java.util.ArrayList;

public class ShiningStarView extends View {
  /**
   * Each row is x, y and size in pixels; the measured layout later replaces x and y.
   */
  public static final int[][] STAR_BOUNDS = {
    { 120, 80, 66 },
    { 240, 160, 50 },
    { 120, 240, 45 },
    { 360, 420, 66 },
    { 120, 400, 90 },
    { 360, 100, 66 },
    { 500, 160, 90 },
    { 400, 240, 100 },
  };

  /**
   * The first two columns are fractions of the measured width and height used for each star's x
   * and y.
   */
  public static final float[][] STAR_SCALES = {
    { 0.1f, 0.2f, 66f },
    { 0.2f, 0.4f, 50f },
    { 0.3f, 0.7f, 45f },
    { 0.4f, 0.3f, 66f },
    { 0.65f, 0.65f, 90f },
    { 0.5f, 0.5f, 66f },
    { 0.8f, 0.3f, 90f },
    { 0.75f, 0.8f, 100f },
  };

  public final ArrayList<StarParams> stars = new ArrayList<>();
  public final Paint paint = new Paint();
  public final Rect rect = new Rect();
  public final Bitmap starBitmap;
  public ValueAnimator animator;

  public ShiningStarView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_star);

    // The count of 8 matches the row count of both tables, which onMeasure indexes by star
    // position.
    for (int i = 0; i < 8; i++) {
      StarParams starParams = new StarParams();
      starParams.x = STAR_BOUNDS[i][0];
      starParams.y = STAR_BOUNDS[i][1];
      starParams.size = STAR_BOUNDS[i][2];
      starParams.scale = 1;
      starParams.alpha = 0;
      stars.add(starParams);
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // If the drawable cannot be decoded the bitmap is null and nothing is drawn.
    if (starBitmap == null) {
      return;
    }
    for (StarParams star : stars) {
      canvas.save();

      // Star 0 starts with rect (120,80)-(186,146) and is scaled about its centre (153,113), so it
      // grows or shrinks in place.
      rect.set(star.x, star.y, star.x + star.size, star.y + star.size);
      canvas.scale(star.scale, star.scale, star.x + star.size / 2f, star.y + star.size / 2f);
      // Alpha is truncated to an int, and Paint expects 0 to 255.
      paint.setAlpha((int) star.alpha);
      canvas.drawBitmap(starBitmap, null, rect, paint);

      canvas.restore();
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int viewWidth = getMeasuredWidth();
    int viewHeight = getMeasuredHeight();

    // A zero measured size leaves the constructor's pixel positions in place.
    if (viewWidth <= 0 || viewHeight <= 0) {
      return;
    }

    for (int i = 0; i < stars.size(); i++) {
      StarParams star = stars.get(i);
      float[] scale = STAR_SCALES[i];

      // With width 1000 and height 800, star 0 moves to x 100 and y 160.
      star.x = (int) (viewWidth * scale[0]);
      star.y = (int) (viewHeight * scale[1]);
    }
  }

  public static final class StarParams {
    public int x;
    public int y;
    public int size;
    public float scale;
    public float alpha;
  }
}
