/*
 * Text watcher that, after every edit, calls f() on the MaterialEditText, clears its error while
 * the S flag is false, and then schedules a redraw.
 */
package app.ui.field;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class EditTextValidationWatcher implements TextWatcher {
    public final MaterialEditText editText;

    public EditTextValidationWatcher(MaterialEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        MaterialEditText editText = this.editText;
        editText.f();
        if (editText.S) {
            editText.getClass();
        } else {
            // When S is set, any existing error is left in place.
            editText.setError(null);
        }
        // postInvalidate queues the redraw rather than drawing now, so the field repaints with the
        // updated state after this callback returns.
        editText.postInvalidate();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
