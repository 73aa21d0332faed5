/*
 * Text watcher for a MaterialEditText. While the field's p flag is set, it tracks in M whether the
 * field holds text. It calls methods on the object from MaterialEditText.c only when that state
 * flips.
 */
package app.ui.field;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class EditTextHintWatcher implements TextWatcher {
    public final MaterialEditText editText;

    public EditTextHintWatcher(MaterialEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        MaterialEditText editText = this.editText;
        if (editText.p) {
            // When the text becomes empty and M was true, M is reset and i() is called once;
            // further empty edits do nothing.
            if (editable.length() == 0) {
                if (editText.M) {
                    editText.M = false;
                    MaterialEditText.c(editText).i();
                    return;
                }
                return;
            }
            // k(false) runs only on the first non-empty edit: typing "a" then "b" triggers it for
            // "a" alone.
            if (!editText.M) {
                editText.M = true;
                MaterialEditText.c(editText).k(false);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
