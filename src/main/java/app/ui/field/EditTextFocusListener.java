/*
 * Focus listener for a MaterialEditText. When the field's p and q flags are both set, it calls
 * k(false) on the object from MaterialEditText.d on gaining focus and i() on losing it. It then
 * forwards the change to the listener stored in v0, if there is one.
 */
package app.ui.field;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final MaterialEditText editText;

    public EditTextFocusListener(MaterialEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MaterialEditText editText = this.editText;
        if (editText.p && editText.q) {
            if (hasFocus) {
                MaterialEditText.d(editText).k(false);
            } else {
                MaterialEditText.d(editText).i();
            }
        }
        if (editText.c0 && !hasFocus) {
            editText.getClass();
        }
        // Forwarding happens after the internal handling and regardless of the flags, so the
        // chained listener sees every focus change.
        View.OnFocusChangeListener onFocusChangeListener = editText.v0;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }
}
