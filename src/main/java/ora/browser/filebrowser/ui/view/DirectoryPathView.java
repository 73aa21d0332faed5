package ora.browser.filebrowser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dispatch3.TaskRunnable;
import app.player.floating.ActionClickListener;
import app.player.floating.DialogClickListener;
import app.weather.developer.ViewClickDispatcher;
import browser.web.file.ora.R;

import com.applovin.impl.xb_2;

/**
 * Breadcrumb of the folders opened below the root: a root icon, an arrow and the folder names.
 * Tapping the root, the arrow or a name tells the listener; the screens push a folder when they
 * open it.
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

        default void onPathItemClicked() {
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
        rootView.setOnClickListener(new ActionClickListener(this, 2));
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.th_ic_vector_arrow_back);
        arrowView.setRotation(180f);
        arrowView.setVisibility(GONE);
        arrowView.setOnClickListener(new app.ui.listener4.ActionClickListener(this, 3));
        addView(arrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PathAdapter();
        // The adapter's callback leads a tapped name back to this view's listener.
        adapter.callback = new xb_2(this);
        listView.setAdapter(adapter);
        // A tap beside the names is a tap on the folder shown.
        listView.setOnClickListener(new ViewClickDispatcher(this, 2));
        addView(listView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void pushPath(PathEntry entry) {
        adapter.items.add(entry instanceof PathItem ? (PathItem) entry : new PathItem(entry.location, entry.name));
        update();
        listView.scrollToPosition(adapter.items.size() - 1);
    }

    /** Keeps the entries up to index (-1 = back to the root). */
    public void popTo(int index) {
        List<PathItem> entries = adapter.items;
        while (entries.size() > index + 1) {
            entries.remove(entries.size() - 1);
        }
        update();
    }

    /** Goes one folder up; false when already at the root. */
    public boolean popPath() {
        if (adapter.items.isEmpty()) {
            return false;
        }
        popTo(adapter.items.size() - 2);
        return true;
    }

    /** The folder shown now, null at the root. */
    public PathEntry getPath() {
        List<PathItem> entries = adapter.items;
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    private void update() {
        atRoot = adapter.items.isEmpty();
        if (atRoot) {
            post(new TaskRunnable(this, 7));
        } else {
            arrowView.setVisibility(VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The folder names; a tapped name (app.player.floating.DialogClickListener 2) drops the names
     * after it and tells the listener through the callback.
     */
    public static final class PathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** Whoever the tapped names are reported to. */
        public interface Callback {
        }

        public ArrayList<PathItem> items = new ArrayList<>();
        public Callback callback;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            return new PathViewHolder(text, this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            PathEntry entry = items.get(position);
            // Each name but the last ends with a separator.
            text.setText(position < items.size() - 1 ? entry.name + "  >" : entry.name);
            text.setOnClickListener(new DialogClickListener(holder, 2));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class PathViewHolder extends RecyclerView.ViewHolder {
            public final PathAdapter adapter;

            PathViewHolder(View itemView, PathAdapter adapter) {
                super(itemView);
                this.adapter = adapter;
            }
        }

        /** Old and new names, compared by the folder each stands for. */
        public static final class DiffCallback extends DiffUtil.Callback {
            final List<PathItem> oldItems;
            final List<PathItem> newItems;

            public DiffCallback(List<PathItem> oldItems, List<PathItem> newItems) {
                this.oldItems = oldItems;
                this.newItems = newItems;
            }

            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).location.equals(newItems.get(newPosition).location);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                // The last name loses its separator when names after it go.
                return areItemsTheSame(oldPosition, newPosition) && oldPosition != oldItems.size() - 1
                        && newPosition != newItems.size() - 1;
            }
        }
    }
}
