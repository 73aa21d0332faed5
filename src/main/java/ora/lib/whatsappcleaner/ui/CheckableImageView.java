/*
 * An image view that works as a checkbox by swapping between a checked and an unchecked drawable.
 * setChecked stores the state and sets the matching image. toggle goes through setChecked, so the
 * image always follows the state.
 */
package ora.lib.whatsappcleaner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import browser.web.file.ora.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    /**
     * The constructor sets no image for this initial false state; an image is set only once
     * setChecked is called.
     */
    public boolean checked = false;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            this.setImageResource(R.drawable.ic_menu_checked);
        } else {
            this.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
    }

    @Override
    public final void toggle() {
        this.setChecked(!this.isChecked());
    }

}
