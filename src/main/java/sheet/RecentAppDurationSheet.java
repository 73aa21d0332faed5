/*
 * Presents a sheet of time-range choices over RecentAppMainActivity and passes the chosen value to
 * that activity's presenter. onCreateView inflates the layout, fills the today and yesterday
 * labels from DurationFormatter, and attaches to each of the four options a click listener holding
 * this sheet and a code. It then reads the duration type from the arguments. onDurationSelected
 * uses that type to pick which presenter method gets the value, then dismisses the sheet.
 */
package sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.math.DurationFormatter;
import app.player.floating.DialogClickListener;
import app.player.floating.ToolbarClickListener;
import app.ui.listener4.ActionClickListener;

import browser.web.file.ora.R;

import app.dialog.DelegatingDialogFragment;

import ora.lib.recentapp.ui.activity.RecentAppMainActivity;

import cleanjunk.CleanJunkClickListener;

import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

public class RecentAppDurationSheet extends DelegatingDialogFragment.HostActivityDelegate<RecentAppMainActivity> {
    private static final int LAST_ONE_HOUR = 1;
    private static final int TODAY = 2;
    public int durationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_recent_app_statistics_duration, container, false);

        TextView lastOneHourView = view.findViewById(R.id.tv_last_one_hour);
        TextView todayView = view.findViewById(R.id.tv_today);
        TextView yesterdayView = view.findViewById(R.id.tv_yesterday);
        TextView lastWeekView = view.findViewById(R.id.tv_last_week);

        todayView.setText(DurationFormatter.format(2, view.getContext()));
        yesterdayView.setText(DurationFormatter.format(3, view.getContext()));

        lastOneHourView.setOnClickListener(new ActionClickListener(this, 4));
        todayView.setOnClickListener(new ToolbarClickListener(this, 5));
        yesterdayView.setOnClickListener(new CleanJunkClickListener(this, 4));
        lastWeekView.setOnClickListener(new DialogClickListener(this, 5));

        // getArguments() must not be null here, so the sheet has to be created with an arguments
        // bundle; a bundle without the key yields LAST_ONE_HOUR.
        durationType = getArguments().getInt("sddf:duration_usage", LAST_ONE_HOUR);

        return view;
    }
    public final void onDurationSelected(int durationMilliseconds) {
        final RecentAppMainActivity activity = (RecentAppMainActivity) getActivity();
        // With no host activity nothing happens, not even the dismiss; a type other than
        // LAST_ONE_HOUR or TODAY skips the presenter but still dismisses.
        if (activity != null) {
            if (durationType == LAST_ONE_HOUR) {
                ((RecentAppMainPresenter) activity.presenterHolder.getPresenter()).setMode(durationMilliseconds);
            } else if (durationType == TODAY) {
                ((RecentAppMainPresenter) activity.presenterHolder.getPresenter()).showProgress(durationMilliseconds);
            }

            dismissDialog(activity);
        }
    }
}
