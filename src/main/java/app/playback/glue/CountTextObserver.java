/*
 * Reacts to each Integer an observed value emits. It writes the formatted value into a text view
 * and switches the bound list screen to its content state. It then gives the list adapter an empty
 * list. When the hosting activity is an ActivityContext whose presenter is a CleanupView, it calls
 * dismiss on that presenter.
 */
package app.playback.glue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.cache.key.TimedCacheKey;
import app.ui.contract.CleanupView;
import app.math.DurationFormatter;
import listing.ListViewBinding;
import mvp.ActivityContext;
import mvp.PresenterHolder;

import java.util.ArrayList;

/**
 * As an observer, holder is a ListViewBinding and view is a TextView. (Its other role, the
 * player's decoder-stats event, was a library internal: left out.)
 */
public final class CountTextObserver implements Observer {
    public final Object holder;
    public final Object view;

    @Override
    public void onChanged(Object o) {
        ListViewBinding binding = (ListViewBinding)this.holder;
        TextView countView = (TextView)this.view;
        Integer count = (Integer)o;
        // The context comes from the binding's root view, so the formatter gets one even when
        // getActivity below returns null.
        Context context = binding.rootView.getContext();
        countView.setText(DurationFormatter.format(count, context));
        // After these three calls, only the content view of the three state views is visible,
        // whatever state was shown before.
        binding.contentView.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
        // Every update replaces the adapter's items with a fresh empty list, so the emitted value
        // drives only the text and never the rows.
        ArrayList<TimedCacheKey> timedCacheKeyList = new ArrayList<>();
        binding.adapter.setItems(timedCacheKeyList);
        FragmentActivity activity = binding.getActivity();
        // With no activity, or one that is not an ActivityContext, nothing is dismissed and the
        // update is otherwise complete.
        if (activity != null && activity instanceof ActivityContext activityContext) {
            PresenterHolder presenterHolder = activityContext.presenterHolder;
            // getPresenter is read twice, and dismiss runs only if the presenter is a CleanupView
            // when checked.
            if (presenterHolder.getPresenter() instanceof CleanupView) {
                ((CleanupView)presenterHolder.getPresenter()).dismiss();
            }
        }
    }

    public CountTextObserver(Object listViewBinding, Object textView) {
        this.holder = listViewBinding;
        this.view = textView;
    }
}
