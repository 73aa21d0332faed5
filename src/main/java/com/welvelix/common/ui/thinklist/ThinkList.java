package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.click.ThinkListAdapter;

/**
 * A short settings list: a vertical column of the adapter's rows, all laid out at once (no
 * recycling), each bound as it is added.
 */
public class ThinkList extends LinearLayout {
    // Private, so Kotlin's "list.adapter = x" goes through setAdapter and the rows get added.
    private ThinkListAdapter adapter;

    public ThinkList(Context context) {
        this(context, null);
    }

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ThinkListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ThinkListAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null || adapter.items == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            addView(adapter.bindView(i, this));
        }
    }
}
