package dispatch;

import android.content.Context;

import browser.home.HomeView;
import contract.FileViewView;
import home.news.NewsFeedAdapter;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import shortcut.ShortcutStore;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                // The home shortcuts changed: they are read again in pages of 8 and the header,
                // which holds the shortcut pager, is bound again.
                HomeView homeView = (HomeView) first;
                ShortcutStore store = ShortcutStore.getInstance((Context) second);
                store.loadSections();
                final java.util.List sections = store.sections;
                homeView.handler.post(() -> {
                    NewsFeedAdapter adapter = homeView.adapter;
                    adapter.pageGroups = sections;
                    adapter.notifyItemChanged(0);
                });
                return;
            }
            case 5: {
                // A compress or unzip of the file view ended: its result is shown, unless the
                // screen is gone.
                FileViewView view = (FileViewView) ((FileViewPresenter) first).view;
                if (view != null) {
                    view.showOperationResult((OperationResult) second);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
