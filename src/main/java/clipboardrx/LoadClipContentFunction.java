package clipboardrx;

import android.text.TextUtils;

import java.util.List;

import app.clipboard.db.ClipContentDao;
import app.clipboard.model.ClipboardItem;
import app.function.ThrowingFunction;
import clipboard.ClipboardManager2;
import clipdata.ClipboardContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

/** Reads the current clip and the stored history for one reload request (off the main thread). */
public final class LoadClipContentFunction implements ThrowingFunction<Object, ClipboardContent> {
    public final ClipboardManagerPresenter presenter;

    public LoadClipContentFunction(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ClipboardContent apply(Object updateKey) {
        ClipboardManager2 helper = presenter.clipboardHelper;
        String text = helper.getClipboardText();
        List<ClipboardItem> items = new ClipContentDao(helper.context).getAll();
        ClipboardItem current = null;
        if (!TextUtils.isEmpty(text)) {
            for (ClipboardItem item : items) {
                if (text.equals(item.content)) {
                    current = item;
                    break;
                }
            }
        }
        return new ClipboardContent(text, current, items);
    }
}
