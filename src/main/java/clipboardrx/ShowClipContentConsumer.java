package clipboardrx;

import app.function.ThrowingConsumer;
import clipboardcontract.ClipboardManagerView;
import clipdata.ClipboardContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

/** Hands a loaded clipboard state to the screen, if one is still attached. */
public final class ShowClipContentConsumer implements ThrowingConsumer<ClipboardContent> {
    public final ClipboardManagerPresenter presenter;

    public ShowClipContentConsumer(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ClipboardContent content) {
        ClipboardManagerView view = (ClipboardManagerView) presenter.view;
        if (view != null) {
            view.updateClipboardContent(content);
        }
    }
}
