/*
 * Image view with rounded corners whose measure pass can be tied to a width-to-height ratio read
 * from XML; onMeasure passes both specs and the ratio to AspectRatioMeasure and measures with the
 * pair of specs it returns.
 */
package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

import app.eventbus.index.AttrIds;

import app.ui.AspectRatioMeasure;

public class AspectRatioRoundedImageView extends RoundedImageView {
    public int aspectRatioWidth = 0;
    public int aspectRatioHeight = 0;

    public AspectRatioRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes both ratio parts stay 0, and those zeros go to the measure helper
        // unchanged.
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.pairIds);
            // Index 1 of AttrIds.pairIds holds the width part and index 0 the height part.
            aspectRatioWidth = typedArray.getInteger(1, 0);
            aspectRatioHeight = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] resolveAspectSpecs = AspectRatioMeasure.resolveAspectSpecs(widthMeasureSpec,heightMeasureSpec, aspectRatioWidth, aspectRatioHeight);
        super.onMeasure(resolveAspectSpecs[0], resolveAspectSpecs[1]);
    }
}
