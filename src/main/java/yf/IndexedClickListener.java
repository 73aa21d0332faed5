package yf;

import android.view.View;

import app.browser.web.TipsBottomSheetDialog;

/**
 * Click handlers bound to a target, by type: 3 is a tips sheet's positive button, which runs the
 * sheet's own action (the sheet closes itself when done).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public IndexedClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type != 3) {
            throw new IllegalStateException("IndexedClickListener type " + type + " is not written here");
        }
        ((TipsBottomSheetDialog) target).showContent();
    }
}
