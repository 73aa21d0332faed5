package app.media3;

import android.util.Pair;

import source.Source;

public final class PairCallbackRunnable implements Runnable {
    public final SourceList.ForwardingListener owner;
    public final Pair pair;
    public final int index;

    public PairCallbackRunnable(SourceList.ForwardingListener listener, Pair pair, int i) {
        this.owner = listener;
        this.pair = pair;
        this.index = i;
    }

    @Override
    public void run() {
        // pair supplies the Integer (first) and period id (second); index is passed through
        // unchanged as the third argument.
        this.owner.outer.eventListener.onSessionEvent((Integer) this.pair.first, (Source.PeriodId) this.pair.second, this.index);
    }
}
