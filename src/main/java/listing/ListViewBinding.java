package listing;

import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.mediation.ads.e_2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.cache.key.TimedCacheKey;
import app.listeners.DispatchAdapter;
import app.playback.glue.CountTextObserver;
import app.ui.contract.CleanupView;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.listener.MultiActionClickListenerTwo;
import app.ui.listener.TripleSwitchClickListener;
import app.util.TimeFormatter;
import browser.web.file.ora.R;
import mvp.ActivityContext;

/**
 * The screen-time page of the recent apps screen: how long each app was in use in the chosen
 * span, longest first. The span is picked in the duration sheet (type 2).
 */
public final class ListViewBinding extends Fragment {
    public static final int DEFAULT_INT = 0;

    public View rootView;
    public View contentView;
    public View emptyView;
    public View loadingView;
    public RecyclerView listView;
    public TextView totalText;
    /** The transition the list's data change runs with. */
    public final Transition dialogHelper = new AutoTransition();
    public final ScreenTimeAdapter adapter = new ScreenTimeAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent_app_screen_time, container, false);
        contentView = rootView.findViewById(R.id.v_content);
        emptyView = rootView.findViewById(R.id.v_empty);
        loadingView = rootView.findViewById(R.id.v_loading);
        totalText = rootView.findViewById(R.id.tv_total);
        listView = rootView.findViewById(R.id.rv_apps);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        TextView durationView = rootView.findViewById(R.id.tv_duration);
        durationView.setOnClickListener(new MultiActionClickListenerTwo(this, 2));

        CleanupView presenter = (CleanupView) ((ActivityContext) requireActivity()).presenterHolder.getPresenter();
        // A new span shows its label and reloads (presenter.dismiss); the list follows. Registered
        // second, so the first load is not followed by the initial empty list.
        presenter.getError().observe(getViewLifecycleOwner(), new DispatchAdapter(this, 0));
        presenter.getStatus().observe(getViewLifecycleOwner(), new CountTextObserver(this, durationView));
        return rootView;
    }

    public void showList(List<TimedCacheKey> list) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // A copy is sorted, longest use first; the incoming list keeps its order.
        ArrayList<TimedCacheKey> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        long total = 0;
        for (TimedCacheKey item : sorted) {
            total += item.timestamp;
        }
        totalText.setText(FastScrollerKt.formatDuration(total));
        // The list empties now and fills 200 ms later with a transition (e_2's list case).
        adapter.setItems(new ArrayList<>());
        rootView.postDelayed(new e_2(8, this, sorted), 200L);
    }

    public static final class ScreenTimeAdapter extends RecyclerView.Adapter<ScreenTimeAdapter.ViewHolder> {
        private List<TimedCacheKey> items = new ArrayList<>();
        /** The page the rows belong to; a tapped row opens its app's details from it. */
        private final Fragment owner;

        public ScreenTimeAdapter(Fragment owner) {
            this.owner = owner;
        }

        public void setItems(List<TimedCacheKey> list) {
            items = list;
            notifyDataSetChanged();
        }

        /** The same as setItems, under the name the delayed fill uses. */
        public void setData(List<TimedCacheKey> list) {
            setItems(list);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_recent_app_screen_time, parent, false), owner);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TimedCacheKey item = items.get(position);
            holder.nameView.setText(item.id);
            holder.timeView.setText(TimeFormatter.formatDuration(item.timestamp, holder.itemView.getContext()));
            // TimedCacheKey is a Glide model: the app's icon by package name.
            Glide.with(holder.iconView).load(item).into(holder.iconView);
            holder.itemView.setOnClickListener(new TripleSwitchClickListener(1, holder, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView nameView;
            public final TextView timeView;
            public final Fragment owner;

            public ViewHolder(View itemView, Fragment owner) {
                super(itemView);
                this.owner = owner;
                iconView = itemView.findViewById(R.id.iv_app_icon);
                nameView = itemView.findViewById(R.id.tv_app_name);
                timeView = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
