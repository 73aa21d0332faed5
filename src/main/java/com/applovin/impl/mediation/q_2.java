package com.applovin.impl.mediation;

import app.model.PhotoItem;
import ora.lib.main.ui.activity.InitEngineActivity;

/** Timed steps of the init engine screen; the type says which one. */
public final class q_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public q_2(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 4: {
                // The screen density row is checked: it shows its value and the list follows it.
                InitEngineActivity activity = (InitEngineActivity) target;
                PhotoItem item = (PhotoItem) payload;
                item.enabled = false;
                int index = activity.items.indexOf(item);
                activity.adapter.notifyItemChanged(index);
                activity.recyclerView.smoothScrollToPosition(index);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
