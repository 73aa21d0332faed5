package biometric;

import android.content.Context;

/**
 * The application context that the biometric modules are built on; a module is reached through
 * the host that created it.
 */
public class ModuleHost {
    public final Context context;

    public ModuleHost(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Base of a module held by a host (the built-in fingerprint module is one). */
    public abstract static class ModuleBase {
    }
}
