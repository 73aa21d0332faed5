package ora.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose content always fills at least the visible height, so short screens lay out
 * as if they were full.
 */
public class FullSizeScrollView extends ScrollView {
    public FullSizeScrollView(Context context) {
        this(context, null);
    }

    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }
}
