package tasks;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.key.TimeSpan;
import app.cache.key.TimedCacheKey;
import app.device.AndroidUtils;
import app.math.DurationFormatter;
import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

/** Screen time of each app in a span: the time its activities were in the foreground. */
public final class ScreenTimeListTask implements Runnable {
    public final RecentAppMainPresenter presenter;
    public final long start;
    public final long end;

    public ScreenTimeListTask(RecentAppMainPresenter presenter, long start, long end) {
        this.presenter = presenter;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        DurationFormatter helper = presenter.usageStatsHelper;
        List<TimedCacheKey> items = new ArrayList<>();
        for (Map.Entry<String, List<TimeSpan>> entry : collectSessions(helper, start, end).entrySet()) {
            long total = 0;
            for (TimeSpan span : entry.getValue()) {
                total += span.end - span.start;
            }
            if (total > 0) {
                String packageName = entry.getKey();
                String name = AndroidUtils.getAppLabel(helper.context, packageName);
                items.add(new TimedCacheKey(name == null ? packageName : name, packageName, total));
            }
        }
        // Runs on a pool thread, so the value is posted to the main thread.
        presenter.screenTimeList.postValue(items);
    }

    /**
     * The foreground sessions of the shown apps, by package. A session still open at the end of
     * the span (the app in use now) runs to the end; one open at its start begins there.
     */
    public static Map<String, List<TimeSpan>> collectSessions(DurationFormatter helper, long start, long end) {
        Map<String, List<TimeSpan>> sessions = new HashMap<>();
        UsageStatsManager manager = (UsageStatsManager) helper.context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return sessions;
        }
        Map<String, Long> openSince = new HashMap<>();
        // One package manager look-up per package, not per event.
        Map<String, Boolean> ignored = new HashMap<>();
        UsageEvents events = manager.queryEvents(start, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            if (!events.getNextEvent(event)) {
                continue;
            }
            String packageName = event.getPackageName();
            Boolean skip = ignored.get(packageName);
            if (skip == null) {
                skip = helper.shouldIgnore(packageName);
                ignored.put(packageName, skip);
            }
            if (skip) {
                continue;
            }
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                if (!openSince.containsKey(packageName)) {
                    openSince.put(packageName, event.getTimeStamp());
                }
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                Long since = openSince.remove(packageName);
                // A background event with no foreground before it: the app was open at the start.
                addSession(sessions, packageName, since == null ? start : since, event.getTimeStamp());
            }
        }
        long now = Math.min(end, System.currentTimeMillis());
        for (Map.Entry<String, Long> open : openSince.entrySet()) {
            addSession(sessions, open.getKey(), open.getValue(), now);
        }
        return sessions;
    }

    private static void addSession(Map<String, List<TimeSpan>> sessions, String packageName, long from, long to) {
        if (to <= from) {
            return;
        }
        List<TimeSpan> list = sessions.get(packageName);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(packageName, list);
        }
        list.add(new TimeSpan(from, to));
    }
}
