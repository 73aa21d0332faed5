/*
 * Registers four store providers with SchedulerPlugins.init during class initialization, in the
 * order of the static block, with Defaults initialized before the last one. Each provider's call
 * reads a holder class field, so the JVM builds that store only the first time its call runs, and
 * only once.
 */
package app.lazy;

import java.util.concurrent.Callable;

import plugins.SchedulerPlugins;
import lr.SchedulerProvider;
import stores.ArrayStore;
import stores.Defaults;
import stores.FirstStore;
import stores.SecondStore;
import stores.ThirdStore;

public final class LazySingletons {
    
    /**
     * Values returned by SchedulerPlugins.init for the ArrayStore, second and third providers; the
     * result for the first provider is not kept.
     */
    public static final SchedulerProvider primary;
    public static final SchedulerProvider secondary;
    public static final SchedulerProvider tertiary;
    
    static {
        SchedulerPlugins.init(new FirstProvider());
        primary = SchedulerPlugins.init(new ArrayStoreProvider());
        secondary = SchedulerPlugins.init(new SecondProvider());
        // Reading the field initializes its class at this point.
        int defaultValue = Defaults.value;
        tertiary = SchedulerPlugins.init(new ThirdProvider());
    }
    
    /**
     * Holder classes give each store lazy, once-only construction through JVM class
     * initialization.
     */
    public static final class FirstHolder {
        public static final FirstStore instance = new FirstStore();
    }
    
    public static final class ArrayStoreHolder {
        public static final ArrayStore instance = new ArrayStore();
    }
    
    public static final class SecondHolder {
        public static final SecondStore instance = new SecondStore();
    }
    
    public static final class ThirdHolder {
        public static final ThirdStore instance = new ThirdStore();
    }
    
    public static final class FirstProvider implements Callable {
        @Override
        public Object call() throws Exception {
            return FirstHolder.instance;
        }
    }
    
    public static final class ArrayStoreProvider implements Callable {
        @Override
        public Object call() throws Exception {
            return ArrayStoreHolder.instance;
        }
    }
    
    public static final class SecondProvider implements Callable {
        @Override
        public Object call() throws Exception {
            return SecondHolder.instance;
        }
    }
    
    public static final class ThirdProvider implements Callable {
        @Override
        public Object call() throws Exception {
            return ThirdHolder.instance;
        }
    }
}
