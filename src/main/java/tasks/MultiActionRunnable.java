package tasks;

import android.content.Context;

import browser.home.HomeView;
import home.news.NewsFeedAdapter;
import shortcut.ShortcutStore;

/**
 * Work that reads data off the main thread and then updates a view; the type says which.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Context context;

    public MultiActionRunnable(int type, Object target, Context context) {
        this.type = type;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 4: {
                // The home shortcuts changed: they are read again in pages of 8 and the header,
                // which holds the shortcut pager, is bound again.
                HomeView homeView = (HomeView) target;
                ShortcutStore store = ShortcutStore.getInstance(context);
                store.loadSections();
                final java.util.List sections = store.sections;
                homeView.handler.post(() -> {
                    NewsFeedAdapter adapter = homeView.adapter;
                    adapter.pageGroups = sections;
                    adapter.notifyItemChanged(0);
                });
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
