package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows an empty view while its adapter has nothing to list, and that can be
 * made to ignore touches while its content is being replaced.
 */
public class ThinkRecyclerView extends RecyclerView {
    /** An adapter that knows when it has nothing to show (which may differ from zero items). */
    public interface b_2 {
        boolean isEmpty();
    }

    // The same contract under the names the adapters use for it.
    public interface EmptyAware extends b_2 {
    }

    public interface EmptyChecker extends b_2 {
    }

    public interface EmptyViewAdapter extends b_2 {
    }

    public View emptyView;
    public b_2 emptyChecker;
    public boolean isInteractive = true;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ThinkRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ThinkRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThinkRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /** Shows emptyView whenever the checker (usually the adapter) reports empty. */
    public void setEmptyView(View emptyView, b_2 checker) {
        this.emptyChecker = checker;
        setEmptyView(emptyView);
    }

    public void c(View emptyView, b_2 checker) {
        setEmptyView(emptyView, checker);
    }

    public void setIsInteractive(boolean interactive) {
        this.isInteractive = interactive;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Takes the touches so the items under them can't be used while not interactive.
        return !isInteractive || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !isInteractive || super.onTouchEvent(e);
    }

    public void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        boolean empty;
        if (emptyChecker != null) {
            empty = emptyChecker.isEmpty();
        } else if (adapter instanceof b_2) {
            empty = ((b_2) adapter).isEmpty();
        } else {
            empty = adapter == null || adapter.getItemCount() == 0;
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
