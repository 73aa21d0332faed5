package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.cache.key.CacheKey;
import app.files.home.ClickHandler;
import app.math.DurationFormatter;
import app.ui.contract.CleanupView;
import browser.web.file.ora.R;
import mvp.ActivityContext;

/**
 * The launches page of the recent apps screen: how often each app was opened in the chosen span,
 * most opened first. The span is picked in the duration sheet (type 1, ClickHandler 3).
 * A CacheKey here is one app: id is its name, versionCode its opens.
 */
public final class PagerSwitcher extends Fragment {
    public View contentView;
    public View emptyView;
    public View loadingView;
    public final LaunchAdapter adapter = new LaunchAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_app_launches, container, false);
        contentView = rootView.findViewById(R.id.v_content);
        emptyView = rootView.findViewById(R.id.v_empty);
        loadingView = rootView.findViewById(R.id.v_loading);
        RecyclerView listView = rootView.findViewById(R.id.rv_apps);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        TextView durationView = rootView.findViewById(R.id.tv_duration);
        durationView.setOnClickListener(new ClickHandler(this, 3));

        CleanupView presenter = (CleanupView) ((ActivityContext) requireActivity()).presenterHolder.getPresenter();
        presenter.getCleanResult().observe(getViewLifecycleOwner(), list -> showList((List<CacheKey>) list));
        // A new span shows its label and reloads the launches (presenter.refresh). Registered
        // second, so the first load shows the loading view, not the empty one.
        presenter.getProgress().observe(getViewLifecycleOwner(), range -> {
            durationView.setText(DurationFormatter.format((Integer) range, durationView.getContext()));
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            presenter.refresh();
        });
        return rootView;
    }

    private void showList(List<CacheKey> list) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        contentView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        ArrayList<CacheKey> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Integer.compare(b.versionCode, a.versionCode));
        adapter.setItems(sorted);
    }

    public static final class LaunchAdapter extends RecyclerView.Adapter<LaunchAdapter.ViewHolder> {
        private List<CacheKey> items = new ArrayList<>();

        public void setItems(List<CacheKey> list) {
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_recent_app_launches, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CacheKey item = items.get(position);
            holder.nameView.setText(item.id);
            holder.countView.setText(String.valueOf(item.versionCode));
            // CacheKey is a Glide model: the app's icon by package name.
            Glide.with(holder.iconView).load(item).into(holder.iconView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView nameView;
            public final TextView countView;

            public ViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_app_icon);
                nameView = itemView.findViewById(R.id.tv_app_name);
                countView = itemView.findViewById(R.id.tv_count);
            }
        }
    }
}
