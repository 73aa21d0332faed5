package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain two-state check box for list rows; drawn like PartialCheckBox, its state readable as
 * the field checked.
 */
public class ThCheckBox extends PartialCheckBox {

    public boolean checked;

    public ThCheckBox(Context context) {
        this(context, null);
    }

    public ThCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        super.setChecked(checked);
    }
}
