package recyclebin;

import java.util.List;

import app.function.ThrowingConsumer;
import app.recycle.RecycledFileList;
import contract.RecycleBinView;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

/** Shows a loaded WhatsApp recycle bin on the presenter's view, if one is attached. */
public final class FileListConsumer implements ThrowingConsumer<List<RecycledFileList>> {
    public final FileRecycleBinPresenter presenter;

    public FileListConsumer(FileRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(List<RecycledFileList> lists) {
        RecycleBinView view = (RecycleBinView) presenter.view;
        if (view != null) {
            view.showRecycledFiles(lists);
        }
    }
}
