/*
 * A button that swaps its text color, typeface style and background between two configured sets
 * when its selected flag changes. The colors, styles and drawables are public fields that must be
 * set before setIsSelected is called for them to show. The constructor only clears the flag and
 * applies none of them.
 */
package app.ui7;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

public final class SelectableButton extends AppCompatButton {

    public int selectedTextColor;
    public int unselectedTextColor;
    public int selectedTypeface;
    public int unselectedTypeface;
    public Drawable selectedBackground;
    public Drawable unselectedBackground;
    public boolean isSelected;

    public SelectableButton(Context context) {
        super(context, null, 0);
        this.isSelected = false;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean value) {
        this.isSelected = value;
        if(value) {
            this.setTextColor(this.selectedTextColor);
            // The selected state keeps the current typeface and applies the style; the unselected
            // state passes null, so Android picks the default family for that style.
            this.setTypeface(this.getTypeface(), this.selectedTypeface);
            this.setBackground(this.selectedBackground);
        }
        else {
            this.setTextColor(this.unselectedTextColor);
            this.setTypeface(null, this.unselectedTypeface);
            this.setBackground(this.unselectedBackground);
        }
    }

    public void setSelectedTextColor(int value) {
        this.selectedTextColor = value;
    }
}
