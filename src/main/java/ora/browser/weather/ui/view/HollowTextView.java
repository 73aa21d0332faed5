/*
 * Renders text as a cutout: the DST_OUT transfer mode makes glyphs erase the pixels beneath them,
 * and the software layer keeps that erasing inside this view's own bitmap.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HollowTextView extends AppCompatTextView {
	public HollowTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		Paint paint = getPaint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}
}
