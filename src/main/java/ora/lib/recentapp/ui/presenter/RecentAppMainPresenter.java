package ora.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import com.applovin.impl.mediation.ads.l_2;

import app.ui.contract.ActivityContextView;
import app.ui.contract.CleanupView;

import app.core3.ThreadPools;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.cache.key.CacheKey;
import app.cache.key.TimeSpan;
import app.cache.key.TimedCacheKey;

import app.base.presenter.BasePresenter;

import tasks.LaunchListTask;
import tasks.ScreenTimeListTask;

import app.math.DurationFormatter;

import mvpview.BaseView;

public class RecentAppMainPresenter extends BasePresenter implements CleanupView {
    /**
     * Both ranges start at 2. That value is handed to getTimeRange until a new index is set.
     */
    public final t_2<Integer> launchRange = new t_2<>(Integer.valueOf(2));
    public final t_2<Integer> screenTimeRange = new t_2<>(Integer.valueOf(2));
    public final t_2<List<CacheKey>> launchList = new t_2<>(Collections.emptyList());
    public final t_2<List<TimedCacheKey>> screenTimeList = new t_2<>(Collections.emptyList());
    public final t_2<List<TimeSpan>> usageList = new t_2<>(Collections.emptyList());
    public DurationFormatter usageStatsHelper;

    @Override
    public final void onViewAttached(BaseView baseView) {
        // The view must implement ActivityContextView, or this cast throws.
        usageStatsHelper = new DurationFormatter(((ActivityContextView) baseView).getContext());
    }

    @Override
    public final t_2 getCleanResult() {
        return this.launchList;
    }

    @Override
    public final void refresh() {
        // A value equal to LiveData.k is passed to getTimeRange as null.
        Object value = this.launchRange.e;
        Pair timeRange = DurationFormatter.getTimeRange((Integer) (value == LiveData.k ? null : value));
        ThreadPools.highPriorityPool.execute(new l_2(9, this, timeRange));
    }

    @Override
    public final void showProgress(int index) {
        // Stores the index that dismiss() later reads as its range.
        this.screenTimeRange.j(index);
    }

    @Override
    public final void dismiss() {
        Object value = this.screenTimeRange.e;
        Pair timeRange = DurationFormatter.getTimeRange((Integer) (value == LiveData.k ? null : value));
        // Both tasks get the same start and end, so the launch list and the screen-time list cover
        // one span.
        long longValue = ((Long) timeRange.first).longValue();
        long longValue2 = ((Long) timeRange.second).longValue();
        ThreadPoolExecutor executor = ThreadPools.highPriorityPool;
        executor.execute(new LaunchListTask(this, longValue, longValue2));
        executor.execute(new ScreenTimeListTask(this, longValue, longValue2));
    }

    @Override
    public final t_2 getStatus() {
        return this.screenTimeRange;
    }

    @Override
    public final t_2 getProgress() {
        return this.launchRange;
    }

    @Override
    public final t_2 getError() {
        return this.screenTimeList;
    }

    @Override
    public final void setMode(int index) {
        // Stores the index that refresh() later reads as its range.
        this.launchRange.j(index);
    }

    @Override
    public final t_2 getSelection() {
        return this.usageList;
    }
}
