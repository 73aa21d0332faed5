package app.media3;

import android.content.Context;

import collect.ImmutableValues;

import java.util.concurrent.atomic.AtomicBoolean;

import meter.SharedMeter;

import supplier.Provider;

public final class ContextSingletonFactory implements Provider {
    public final int kind;
    public final Object source;

    public ContextSingletonFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public Object get() {
        // kind selects the product: 0 returns the shared meter, and any other value reads the
        // AtomicBoolean's current value.
        switch (this.kind) {
            case 0:
                {
                    Context context = (Context) this.source;
                    ImmutableValues defaultEstimates = SharedMeter.DEFAULT_ESTIMATES;
                    SharedMeter instance;
                    // Lazily creates the shared instance on first use.
                    synchronized (SharedMeter.class) {
                        // The check runs under the class lock, so concurrent callers create at
                        // most one instance. Once it exists, later contexts are ignored.
                        if (SharedMeter.instance == null) {
                            SharedMeter.Builder builder = new SharedMeter.Builder(context);
                            SharedMeter.instance = new SharedMeter(builder.context, builder.estimates, builder.maxWeight,
                                    builder.clock, builder.resetOnChange);
                        }
                        instance = SharedMeter.instance;
                    }
                    return instance;
                }
            default:
                return ((AtomicBoolean) this.source).get();
        }
    }
}
