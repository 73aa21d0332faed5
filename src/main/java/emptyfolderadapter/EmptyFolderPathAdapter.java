package emptyfolderadapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import setting.data.PreferenceItem;

/**
 * Lists the paths of the empty folders found. An enabled item holds a document URI, shown
 * decoded; the others hold a file path.
 */
public final class EmptyFolderPathAdapter extends RecyclerView.Adapter<EmptyFolderPathAdapter.PathViewHolder> {
    public List<PreferenceItem> items;

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PathViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        PreferenceItem item = items.get(position);
        holder.pathView.setText(item.enabled ? Uri.decode(item.name) : item.name);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class PathViewHolder extends RecyclerView.ViewHolder {
        public final TextView pathView;

        public PathViewHolder(TextView view) {
            super(view);
            this.pathView = view;
        }
    }
}
