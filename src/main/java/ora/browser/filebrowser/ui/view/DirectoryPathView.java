package ora.browser.filebrowser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import browser.web.file.ora.R;

/**
 * Breadcrumb of the folders opened below the root: a root icon, an arrow and the folder names.
 * Tapping the root or a name tells the listener; the screens push a folder when they open it.
 */
public class DirectoryPathView extends LinearLayout {

    public interface Listener {
        /** The root icon was tapped. */
        void onRootClicked();

        /** A folder name was tapped; the path now ends at that folder. */
        void onPathClicked();

        default void onPathClick() {
            onPathClicked();
        }
    }

    /** One folder in the path: where it is and the name shown. */
    public static class PathEntry {
        public final String location;
        public final String name;

        public PathEntry(String location, String name) {
            this.location = location;
            this.name = name;
        }
    }

    /** The same entry under the name the cast file chooser uses. */
    public static class PathItem extends PathEntry {
        public PathItem(String location, String name) {
            super(location, name);
        }
    }

    public final ImageView rootView;
    public final ImageView arrowView;
    public final RecyclerView listView;
    public final PathAdapter adapter;
    public Listener listener;
    /** True while no folder is pushed, so the screen shows the root listing. */
    public boolean atRoot = true;

    public DirectoryPathView(Context context) {
        this(context, null);
    }

    public DirectoryPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rootView = new ImageView(context);
        rootView.setImageResource(R.drawable.ic_vector_folder);
        rootView.setOnClickListener(v -> {
            popTo(-1);
            if (listener != null) {
                listener.onRootClicked();
            }
        });
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.th_ic_vector_arrow_back);
        arrowView.setRotation(180f);
        arrowView.setVisibility(GONE);
        addView(arrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PathAdapter();
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void pushPath(PathEntry entry) {
        adapter.entries.add(entry);
        update();
        listView.scrollToPosition(adapter.entries.size() - 1);
    }

    /** Keeps the entries up to index (-1 = back to the root). */
    public void popTo(int index) {
        List<PathEntry> entries = adapter.entries;
        while (entries.size() > index + 1) {
            entries.remove(entries.size() - 1);
        }
        update();
    }

    /** Goes one folder up; false when already at the root. */
    public boolean popPath() {
        if (adapter.entries.isEmpty()) {
            return false;
        }
        popTo(adapter.entries.size() - 2);
        return true;
    }

    /** The folder shown now, null at the root. */
    public PathEntry getPath() {
        List<PathEntry> entries = adapter.entries;
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    private void update() {
        atRoot = adapter.entries.isEmpty();
        arrowView.setVisibility(atRoot ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public final class PathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<PathEntry> entries = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            PathEntry entry = entries.get(position);
            // Each name but the last ends with a separator.
            text.setText(position < entries.size() - 1 ? entry.name + "  >" : entry.name);
            text.setOnClickListener(v -> {
                int index = holder.getBindingAdapterPosition();
                if (index < 0 || index == entries.size() - 1) {
                    return;
                }
                popTo(index);
                if (listener != null) {
                    listener.onPathClicked();
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
