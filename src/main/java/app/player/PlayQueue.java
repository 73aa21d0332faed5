/*
 * Tracks a list size, a current index and an order list holding the indices 0..size-1. In
 * sequential mode, next and previous compare the index against the bounds. In RANDOM mode the
 * order is shuffled, and any queue of two or more items has both. setSize drops indices past the
 * new size, then refreshOrder appends missing ones and reshuffles.
 */
package app.player;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 可同时处理顺序与随机播放的播放列表
 */
public final class PlayQueue {

    private int size;
    public int index = -1;
    public RepeatMode repeatMode;
    public final ArrayList order = new ArrayList();
    private boolean shuffled = false;

    public PlayQueue(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public final boolean hasNext() {
        return isRandom() ? size > 1 : index < size - 1;
    }

    public final boolean hasPrevious() {
        return isRandom() ? size > 1 : index > 0;
    }

    public final void refreshOrder(boolean forceUpdate) {
        // Extends order with any missing indices, and shuffles only once unless forceUpdate is set.
        for (int i = order.size(); i < size; i++) {
            order.add(i);
        }
        // For example, growing from 3 to 5 appends 3 and 4. Because setSize passes true, RANDOM
        // mode reshuffles on every size change.
        if (isRandom() && (!shuffled || forceUpdate)) {
            Collections.shuffle(order);
            shuffled = true;
        }
    }

    public final boolean isRandom() {
        return repeatMode == RepeatMode.RANDOM;
    }

    public final void setSize(int integer) {
        boolean changedSize = size != integer;
        boolean isResize = size > integer;
        size = integer;
        if (changedSize) {
            if (isResize && order != null && !order.isEmpty()) {
                // Removes every value not below the new size; for
                // example, shrinking from 5 to 3 removes 3 and 4.
                for (int i = order.size() - 1; i >= 0; i--) {
                    if ((Integer) order.get(i) >= size) {
                        order.remove(i);
                    }
                }
            }
            refreshOrder(true);
        }
    }
}
