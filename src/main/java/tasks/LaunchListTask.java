package tasks;

import java.util.ArrayList;
import java.util.List;

import app.cache.key.TimeSpan;
import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

/**
 * The times the phone was in use in a span: the shown apps' foreground sessions in time order,
 * overlapping ones joined into one span.
 */
public final class LaunchListTask implements Runnable {
    public final RecentAppMainPresenter presenter;
    public final long start;
    public final long end;

    public LaunchListTask(RecentAppMainPresenter presenter, long start, long end) {
        this.presenter = presenter;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        List<TimeSpan> sessions = new ArrayList<>();
        for (List<TimeSpan> spans : ScreenTimeListTask.collectSessions(presenter.usageStatsHelper, start, end).values()) {
            sessions.addAll(spans);
        }
        sessions.sort((a, b) -> Long.compare(a.start, b.start));
        List<TimeSpan> joined = new ArrayList<>();
        for (TimeSpan span : sessions) {
            TimeSpan last = joined.isEmpty() ? null : joined.get(joined.size() - 1);
            if (last != null && span.start <= last.end) {
                // TimeSpan's end stays open for this.
                last.end = Math.max(last.end, span.end);
            } else {
                joined.add(new TimeSpan(span.start, span.end));
            }
        }
        presenter.usageList.postValue(joined);
    }
}
