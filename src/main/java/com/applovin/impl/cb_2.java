package com.applovin.impl;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.completed.model.CleanItem;
import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;

import browser.ui.listeners.WebSortDragCallback;
import browser.ui.listeners.WebSortRemoveListener;
import browser.web.file.ora.R;
import home.news.ShortcutAdapter;
import ora.browser.webbrowser.ui.activity.WebSortActivity;

/**
 * The app's pool tasks with a target and an argument, merged into one class; the type says which
 * one runs.
 */
public final class cb_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public cb_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 5: {
                // The sort screen: the home shortcuts are read off the main thread, then shown in
                // an editable grid whose items can be dragged into a new order or removed.
                WebSortActivity activity = (WebSortActivity) target;
                RecyclerView recyclerView = (RecyclerView) arg;
                ArrayList shortcuts = activity.shortcutManager.loadShortcuts();
                activity.mainHandler.post(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    ShortcutAdapter adapter = new ShortcutAdapter(1);
                    adapter.items.addAll(shortcuts);
                    adapter.listener = new WebSortRemoveListener(activity);
                    activity.webShortcut = adapter;
                    recyclerView.setLayoutManager(new GridLayoutManager(activity,
                            activity.getResources().getInteger(R.integer.icon_span_count_items)));
                    recyclerView.setAdapter(adapter);
                    new ItemTouchHelper(new WebSortDragCallback(activity)).attachToRecyclerView(recyclerView);
                });
                break;
            }
            case 6: {
                // The swipe clean's recycle bin: one photo is taken back out; the screen already
                // dropped it from its list, so only its stored choice changes to kept.
                FenbeVexRecycleBinPresenter presenter = (FenbeVexRecycleBinPresenter) target;
                presenter.albumManager.update((CleanItem) arg);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
