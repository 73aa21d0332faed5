/*
 * Opens the magnifier at a held touch point once the long-press delay has passed, converting the
 * stored point into fractions of the activity's current image bounds.
 */
package dranenia;

import android.graphics.RectF;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

public final class LongPressRunnable implements Runnable {
    public final FenbeVexOperationActivity activity;
    public final float startX;
    public final float startY;

    public LongPressRunnable(FenbeVexOperationActivity fenbeVexOperationActivity, float f, float f2) {
        this.activity = fenbeVexOperationActivity;
        this.startX = f;
        this.startY = f2;
    }

    @Override
    public final void run() {
        FenbeVexOperationActivity fenbeVexOperationActivity = this.activity;
        RectF rectF = fenbeVexOperationActivity.imageRect;
        // This is the fraction across the image: with left 100, width 400 and startX 300 it gives
        // 0.5.
        float f = (this.startX - rectF.left) / rectF.width();
        RectF rectF2 = fenbeVexOperationActivity.imageRect;
        fenbeVexOperationActivity.showMagnifierAt(f, (this.startY - rectF2.top) / rectF2.height());
    }
}
