/*
 * Flips the history adapter's expanded flag and rebinds row 0, the tag row. The chips are then
 * rebuilt under the other width cap, and the fold icon swaps its drawable.
 */
package app.browser.suggest;

import android.view.View;

public final class FoldToggleListener implements View.OnClickListener {
    public final SearchHistoryAdapter.ClearAllHolder holder;

    public FoldToggleListener(SearchHistoryAdapter.ClearAllHolder clearAllHolder) {
        this.holder = clearAllHolder;
    }

    @Override
    public final void onClick(View view) {
        SearchHistoryAdapter searchHistoryAdapter = this.holder.adapter;
        searchHistoryAdapter.expanded = !searchHistoryAdapter.expanded;
        searchHistoryAdapter.notifyItemChanged(0);
    }
}
