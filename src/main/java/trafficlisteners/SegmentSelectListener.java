package trafficlisteners;

import android.text.format.DateUtils;

import browser.web.file.ora.R;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.SegmentControl;

/**
 * The traffic screen's periods, in the order of the presenter's period codes: the last 7 days,
 * the last 30 days (each shown as its date range) and today.
 */
public final class SegmentSelectListener implements SegmentControl.SegmentAdapter {
    private static final int[] DAYS = {7, 30};
    public final NetworkTrafficMainActivity activity;

    public SegmentSelectListener(NetworkTrafficMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSegmentCount() {
        return 3;
    }

    @Override
    public CharSequence getSegmentTitle(int index) {
        if (index >= DAYS.length) {
            return activity.getString(R.string.today);
        }
        long now = System.currentTimeMillis();
        return DateUtils.formatDateRange(activity, now - (DAYS[index] - 1) * DateUtils.DAY_IN_MILLIS, now,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
    }
}
