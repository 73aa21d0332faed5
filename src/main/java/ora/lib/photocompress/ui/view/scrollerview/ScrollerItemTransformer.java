package ora.lib.photocompress.ui.view.scrollerview;

import android.view.View;

/** Shrinks and fades the strip's items as they move away from the centre. */
public class ScrollerItemTransformer implements ScrollerLayoutManager.ItemTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformItem(View item, float fraction) {
        float scale = 1f - (1f - MIN_SCALE) * fraction;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - (1f - MIN_ALPHA) * fraction);
    }
}
