/*
 * Holds the recent-app screen's state as LiveData: one range index for launches and one for screen
 * time (both start at 2), plus three lists that start empty. setMode and showProgress set the two
 * ranges. refresh and dismiss turn a range into a time pair through DurationFormatter.getTimeRange
 * and run loading on the high-priority pool. The CleanupView getters return these fields:
 * getCleanResult gives launchList, getProgress gives launchRange, getStatus gives screenTimeRange,
 * getError gives screenTimeList and getSelection gives usageList.
 */
package ora.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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
    public final MutableLiveData<Integer> launchRange = new MutableLiveData<>(Integer.valueOf(2));
    public final MutableLiveData<Integer> screenTimeRange = new MutableLiveData<>(Integer.valueOf(2));
    public final MutableLiveData<List<CacheKey>> launchList = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<TimedCacheKey>> screenTimeList = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<TimeSpan>> usageList = new MutableLiveData<>(Collections.emptyList());
    /**
     * This is null until a view is attached.
     */
    public DurationFormatter usageStatsHelper;

    @Override
    public final void onViewAttached(BaseView baseView) {
        // The attached view must implement ActivityContextView, or the cast throws
        // ClassCastException.
        usageStatsHelper = new DurationFormatter(((ActivityContextView) baseView).getContext());
    }

    @Override
    public final MutableLiveData getCleanResult() {
        return this.launchList;
    }

    @Override
    public final void refresh() {
        // A range never set is passed to getTimeRange as null.
        Pair timeRange = DurationFormatter.getTimeRange(this.launchRange.getValue());
        // Loading runs off the calling thread, and the task receives the presenter and the
        // computed pair.
        ThreadPools.highPriorityPool.execute(new l_2(9, this, timeRange));
    }

    @Override
    public final void showProgress(int index) {
        // LiveData.setValue must be called on the main thread.
        this.screenTimeRange.setValue(index);
    }

    @Override
    public final void dismiss() {
        Pair timeRange = DurationFormatter.getTimeRange(this.screenTimeRange.getValue());
        // Both pair elements are unboxed, so a null element would throw NullPointerException.
        long longValue = ((Long) timeRange.first).longValue();
        long longValue2 = ((Long) timeRange.second).longValue();
        ThreadPoolExecutor executor = ThreadPools.highPriorityPool;
        // Both tasks get the same bounds, taken from screenTimeRange rather than launchRange.
        executor.execute(new LaunchListTask(this, longValue, longValue2));
        executor.execute(new ScreenTimeListTask(this, longValue, longValue2));
    }

    @Override
    public final MutableLiveData getStatus() {
        return this.screenTimeRange;
    }

    @Override
    public final MutableLiveData getProgress() {
        return this.launchRange;
    }

    @Override
    public final MutableLiveData getError() {
        return this.screenTimeList;
    }

    @Override
    public final void setMode(int index) {
        this.launchRange.setValue(index);
    }

    @Override
    public final MutableLiveData getSelection() {
        return this.usageList;
    }
}
