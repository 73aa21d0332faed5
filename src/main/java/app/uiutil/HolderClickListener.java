package app.uiutil;

import android.content.Context;
import android.view.View;

import home.news.NewsFeedAdapter;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/** Clicks on rows of the home feed; the type says which one. */
public final class HolderClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public HolderClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                // The bookmarks tab opens the bookmark list through the browser screen, which takes
                // the chosen bookmark back and loads it.
                NewsFeedAdapter.HeaderViewHolder holder = (NewsFeedAdapter.HeaderViewHolder) target;
                Context context = holder.itemView.getContext();
                if (context instanceof BrowserMainActivity) {
                    ((BrowserMainActivity) context).onTabListRequested();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
