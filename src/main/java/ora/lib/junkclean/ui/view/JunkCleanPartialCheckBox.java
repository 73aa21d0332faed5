package ora.lib.junkclean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.welvelix.common.ui.view.PartialCheckBox;

/** The junk lists' three-state check box (1 checked, 2 unchecked, 3 partly), usable as a Checkable row box. */
public class JunkCleanPartialCheckBox extends PartialCheckBox implements Checkable {
    public JunkCleanPartialCheckBox(Context context) {
        super(context);
    }

    public JunkCleanPartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
