package com.ironsource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.download2.DurationCalculator;
import app.download2.FilterOption;
import app.download2.ItemHolder;
import app.mvp.ScanView2;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

/**
 * The app's merged background step with a target and a value: 3 reads the videos found on one
 * page (the value is its URL) and hands them to the download sheet, one group per video (options
 * of one video share their key), in the order they were found.
 */
public final class vw_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public vw_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (type != 3) {
            throw new IllegalStateException("vw_2 case " + type + " is not written here");
        }
        VideoDownloadSelectPresenter presenter = (VideoDownloadSelectPresenter) target;
        String pageUrl = (String) arg;
        ArrayList<FilterOption> options = new ArrayList<>();
        synchronized (presenter.downloadManager.refererVideoMap) {
            LinkedHashMap<String, FilterOption> page = pageUrl == null ? null : presenter.downloadManager.refererVideoMap.get(pageUrl);
            if (page != null) {
                options.addAll(page.values());
            }
        }
        Collections.sort(options, (a, b) -> Long.compare(a.sortKey, b.sortKey));
        LinkedHashMap<String, DurationCalculator> groups = new LinkedHashMap<>();
        for (FilterOption option : options) {
            String key = option.key == null ? option.url : option.key;
            DurationCalculator group = groups.get(key);
            if (group == null) {
                group = new DurationCalculator();
                groups.put(key, group);
            }
            ItemHolder holder = new ItemHolder();
            holder.entry = option;
            group.entries.add(holder);
        }
        List<DurationCalculator> result = new ArrayList<>(groups.values());
        presenter.mainHandler.post(() -> {
            ScanView2 view = presenter.view;
            if (view != null) {
                view.showResults(result);
            }
        });
    }
}
