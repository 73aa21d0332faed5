package app.browser.suggest;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.device.DensityUtil;
import browser.web.file.ora.R;
import compat.ColorResolver;

/**
 * The strip of three download page tabs (complete, downloading, failed) above the downloads
 * pager. Each tab shows its name and task count; the selected one is bold in the primary colour. Payload 1
 * rebinds a count, payload 2 the selection.
 */
public final class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.TabHolder> {

    /** Told which tab the user tapped. */
    public interface SelectionListener {
        void onSelected(int position);
    }

    private static final int[] DESCRIPTIONS = {
            R.plurals.desc_download_complete_with_count,
            R.plurals.desc_downloading_with_count,
            R.plurals.desc_download_failed_with_count
    };
    private static final int[] TITLES = {R.string.download_complete, R.string.downloading, R.string.failed};

    public final Context context;
    public final ArrayList<Integer> counts = new ArrayList<>();
    public int selectedIndex = 0;
    public SelectionListener itemClickListener;

    public IndicatorAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < DESCRIPTIONS.length; i++) {
            counts.add(0);
        }
    }

    @Override
    public int getItemCount() {
        return DESCRIPTIONS.length;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = DensityUtil.dpToPx(12.0F);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(DensityUtil.dpToPx(48.0F));
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        int count = counts.get(position);
        // The page's word over its count, so that each tab tells which page it opens.
        holder.text.setText(context.getString(TITLES[position]) + "\n" + count);
        holder.text.setContentDescription(context.getResources()
                .getQuantityString(DESCRIPTIONS[position], count, count));
        boolean selected = position == selectedIndex;
        holder.text.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.text.setTextColor(ColorResolver.getColor(context,
                selected ? R.color.colorPrimary : R.color.browser_title));
        holder.text.setOnClickListener(v -> {
            int tapped = holder.getBindingAdapterPosition();
            if (tapped != RecyclerView.NO_POSITION && itemClickListener != null) {
                itemClickListener.onSelected(tapped);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position, @NonNull List<Object> payloads) {
        // Both payloads only change what onBindViewHolder sets, so a partial rebind is a full one.
        onBindViewHolder(holder, position);
    }

    public static final class TabHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public TabHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
