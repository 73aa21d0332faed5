package com.applovin.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.browser.suggest.ImageLoadListener;
import app.browser.suggest.TabsAdapter;
import castcore.CastDevice;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

/**
 * The app's merged step with a target and an argument: 7 lets the tab manager fold into the
 * current tab's thumbnail once it is drawn; 8 keeps a search the user typed (newest first, once);
 * 5 shows the devices the video player's cast scan has found on its device sheet.
 */
public final class i8_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public i8_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 5: {
                VideoPlayManagerImpl manager = (VideoPlayManagerImpl) target;
                if (!manager.released) {
                    manager.setDeviceList((List<CastDevice>) arg);
                }
                break;
            }
            case 7: {
                ImageLoadListener listener = (ImageLoadListener) target;
                TabsAdapter.TabViewHolder holder = (TabsAdapter.TabViewHolder) arg;
                ((WebBrowserManageTabActivity) listener.adapter.context).animateCollapseTo(holder.thumbnailView);
                break;
            }
            case 8: {
                WebBrowserEditUrlPresenter presenter = (WebBrowserEditUrlPresenter) target;
                String text = (String) arg;
                SQLiteDatabase db = presenter.storage.historyStore.dbHelper.getWritableDatabase();
                db.delete("search_history", "content=?", new String[]{text});
                ContentValues values = new ContentValues();
                values.put("content", text);
                values.put("time", System.currentTimeMillis());
                db.insert("search_history", null, values);
                break;
            }
            default:
                throw new IllegalStateException("i8_2 case " + type + " is not written here");
        }
    }
}
