package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import billing.BillingPeriod;
import billing.PriceInfo;
import billing.Sku;
import billing.SkuQueryResult;
import callbacks.SkuSelectListener;

/**
 * The products of the demo upgrade screen, one row each: price and billing period. The picked
 * row is highlighted; it starts at the recommended one.
 */
public final class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.SkuViewHolder> {
    public final Activity activity;
    public final SkuSelectListener listener;
    public List<Sku> skuList;
    public SkuQueryResult skuQueryResult;
    // -1 until the user picks a row; then the recommended index no longer applies.
    public int selectedIndex = -1;

    public SkuListAdapter(Activity activity, SkuSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    static final class SkuViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        SkuViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    private int currentIndex() {
        if (selectedIndex >= 0) {
            return selectedIndex;
        }
        return skuQueryResult != null ? skuQueryResult.responseCode : 0;
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return new SkuViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        Sku sku = skuList.get(position);
        PriceInfo priceInfo = sku.getPriceInfo();
        String text = priceInfo != null ? priceInfo.formattedPrice : sku.skuId;
        BillingPeriod period = sku.playSkuDetails != null ? sku.playSkuDetails.regularInfo : null;
        if (period != null && period.unit != BillingPeriod.Unit.LIFETIME) {
            text += " / " + period.count + " " + period.unit.name().toLowerCase();
        }
        holder.textView.setText(text);
        boolean selected = position == currentIndex();
        holder.textView.setSelected(selected);
        holder.textView.setBackgroundColor(selected ? Color.parseColor("#FFE0B2") : Color.parseColor("#F5F5F5"));
        holder.textView.setTextColor(Color.BLACK);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = index;
            notifyDataSetChanged();
            listener.onSkuSelected(skuList.get(index));
        });
    }

    @Override
    public long getItemId(int position) {
        return skuList.get(position).skuId.hashCode();
    }

    @Override
    public int getItemCount() {
        return skuList != null ? skuList.size() : 0;
    }
}
