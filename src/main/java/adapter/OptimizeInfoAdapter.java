package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.PhotoItem;

/**
 * Rows of the init engine screen: an icon (PhotoItem.position holds its drawable), a label and a
 * value. A row still being checked (enabled) shows a spinner and is dimmed; a checked row shows its
 * value in full.
 */
public final class OptimizeInfoAdapter extends RecyclerView.Adapter<OptimizeInfoAdapter.ViewHolder> {
    public final Context context;
    public List<PhotoItem> items = new ArrayList<>();

    public OptimizeInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int pad = dp(ctx, 12);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(ctx);
        row.addView(icon, new LinearLayout.LayoutParams(dp(ctx, 24), dp(ctx, 24)));

        TextView title = new TextView(ctx);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = pad;
        row.addView(title, titleParams);

        TextView value = new TextView(ctx);
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar spinner = new ProgressBar(ctx);
        spinner.setIndeterminate(true);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(dp(ctx, 16), dp(ctx, 16));
        spinnerParams.leftMargin = pad;
        row.addView(spinner, spinnerParams);
        return new ViewHolder(row, icon, title, value, spinner);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoItem item = items.get(position);
        holder.icon.setImageResource(item.position);
        holder.title.setText(item.title);
        holder.value.setText(item.path);
        holder.spinner.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        holder.itemView.setAlpha(item.enabled ? 0.4f : 1f);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView value;
        public final ProgressBar spinner;

        public ViewHolder(View itemView, ImageView icon, TextView title, TextView value, ProgressBar spinner) {
            super(itemView);
            this.icon = icon;
            this.title = title;
            this.value = value;
            this.spinner = spinner;
        }
    }
}
