/*
 * Process-wide singleton that discovers androidx.startup Initializer classes from a metadata
 * bundle and runs each one once. discoverInitializers collects every class whose metadata value
 * equals the androidx_startup string and calls initialize on each. initialize creates a
 * component's declared dependencies first, depth-first, and then calls create with the application
 * context. Results are cached per class in initializedComponents, so a component reached from
 * several places is created only once, and a visiting set detects dependency cycles. Failures
 * inside creation surface as StartupFailureException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import browser.web.file.ora.R;

import androidx.startup.Initializer;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class StartupInitializer {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile StartupInitializer sInstance;
    public static final Object lock;
    public final Context context;
    public final HashSet discoveredInitializers;
    /**
     * Maps each Initializer class to the object its create returned; the same map also serves as
     * the already-done check.
     */
    public final HashMap initializedComponents;

    static {
        lock = new Object();
    }

    public StartupInitializer(Context applicationContext) {
        context = applicationContext.getApplicationContext();
        discoveredInitializers = new HashSet();
        initializedComponents = new HashMap();
    }

    public static StartupInitializer getInstance(Context context) {
        if (StartupInitializer.sInstance == null) {
            Object monitor = StartupInitializer.lock;
            synchronized (monitor) {
                if (StartupInitializer.sInstance == null) {
                    StartupInitializer.sInstance = new StartupInitializer(context);
                }
            }
        }

        return StartupInitializer.sInstance;
    }

    /**
     * visiting holds the classes on the current dependency path. A class is added before its
     * dependencies run and removed once its own create succeeds.
     */
    public final Object initialize(Class initializer, HashSet visiting) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                String tag = initializer.getSimpleName();
                Trace.beginSection(tag);
            }

            // For example, if A depends on B and B depends on A, initializing A adds A and then B,
            // B's dependency A is found in visiting, and this throws. When thrown from a nested
            // call, it is caught by the enclosing level below and arrives wrapped in
            // StartupFailureException.
            if (visiting.contains(initializer)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", initializer.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            // A cached result is returned without touching visiting.
            if (this.initializedComponents.containsKey(initializer)) {
                result = this.initializedComponents.get(initializer);
            } else {
                visiting.add(initializer);

                try {
                    // Each Initializer needs a no-argument constructor; reflection failures are
                    // wrapped by the catch below.
                    Constructor e = initializer.getDeclaredConstructor(new Class[0]);
                    Initializer component = (Initializer) e.newInstance(new Object[0]);
                    List dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator dependencyIterator = dependencies.iterator();
                        while (dependencyIterator.hasNext()) {
                            Class dependency = (Class) dependencyIterator.next();
                            if (!this.initializedComponents.containsKey(dependency)) {
                                this.initialize(dependency, visiting);
                            }
                        }
                    }

                    // create runs only after every dependency has a cached result.
                    result = component.create(this.context);
                    visiting.remove(initializer);
                    this.initializedComponents.put(initializer, result);
                } catch (Throwable cause) {
                    throw new StartupFailureException(cause);
                }
            }

            return result;
        } finally {
            Trace.endSection();
        }
    }

    public final void discoverInitializers(Bundle startupProviderBundle) {
        String androidXStartup = this.context.getString(R.string.androidx_startup);
        // A null bundle discovers and initializes nothing.
        if (startupProviderBundle != null) {
            try {
                // One visiting set is shared by all top-level calls; it is empty between them
                // because each successful initialize removes its own class.
                HashSet initializing = new HashSet();
                Set keys = startupProviderBundle.keySet();
                Iterator discoverIterator = keys.iterator();

                // Metadata entries whose value is the startup marker name component classes
                while (discoverIterator.hasNext()) {
                    String key = (String) discoverIterator.next();
                    String value = startupProviderBundle.getString(key, null);
                    if (androidXStartup.equals(value)) {
                        Class clazz = Class.forName(key);
                        // Classes that do not implement Initializer are skipped silently.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.discoveredInitializers.add(clazz);
                        }
                    }
                }

                // Classes already created, for example as another component's dependency, come
                // back from the cache instead of being created again.
                Iterator initIterator = this.discoveredInitializers.iterator();

                while (initIterator.hasNext()) {
                    Class discoveredInitializer = (Class) initIterator.next();
                    this.initialize(discoveredInitializer, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupFailureException(exception);
            }
        }

    }
}
