package scanning;

import android.content.Context;

/** Base of the antivirus scanners: keeps the context the scan runs for. */
public abstract class BaseScanner {
    public final Object context;

    public BaseScanner(Context context) {
        this.context = context;
    }
}
