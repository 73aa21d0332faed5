/*
 * Scales measure specs to a width:height ratio and returns them as EXACTLY specs, width first; the
 * available width wins unless its scaled height exceeds a positive available height.
 */
package app.ui;

import android.view.View;

public final class AspectRatioMeasure {
    public static int[] resolveAspectSpecs(int widthMeasureSpec, int heightMeasureSpec, int widthRatio, int heightRatio) {
        if (widthRatio <= 0 || heightRatio <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (width <= 0 && height <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int scaledHeight = (width * heightRatio) / widthRatio;
        // E.g. 1080x500 at 16:9 gives 1080*9/16 = 607, which is more than 500, so height stays 500
        // and width becomes 500*16/9 = 888.
        if (width <= 0 || (height > 0 && scaledHeight > height)) {
            int scaledWidth = (height * widthRatio) / heightRatio;
            scaledHeight = height;
            width = scaledWidth;
        }
        return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(scaledHeight, View.MeasureSpec.EXACTLY)};
    }
}
