/*
 * Feeds a RecyclerView from a list of RiskItem objects, one row per item, using the activity's
 * RiskViewHolder for inflation and writing each item's message into that row's text view.
 */
package ora.lib.wifisecurity.ui.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.RiskItem;

public final class RiskAdapter extends RecyclerView.Adapter<WifiSecurityMainActivity.RiskViewHolder> {
    public final List<RiskItem> riskItems;

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show here
     * once the adapter is notified.
     */
    public RiskAdapter(ArrayList<RiskItem> riskItem) {
        this.riskItems = riskItem;
    }

    @Override
    public int getItemCount() {
        return riskItems.size();
    }

    @Override
    public WifiSecurityMainActivity.RiskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiSecurityMainActivity.RiskViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(WifiSecurityMainActivity.RiskViewHolder holder, int position) {
        RiskItem item = riskItems.get(position);
        holder.riskMessageTextView.setText(item.message);
    }
}
