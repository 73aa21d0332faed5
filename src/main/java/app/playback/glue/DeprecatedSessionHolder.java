/*
 * Wraps an optional LogSessionId in a nested holder. The no-argument constructor stores a null
 * holder and then asserts that the platform is below Android S. The static initializer builds one
 * such instance only on those versions. On S and later it instead reads LogSessionHolder.NONE,
 * which runs the holder's static block and touches LogSessionId.LOG_SESSION_ID_NONE, an API
 * present only from S.
 */
package app.playback.glue;

import android.media.metrics.LogSessionId;
import android.os.Build;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

@Deprecated
public final class DeprecatedSessionHolder {
    public final DeprecatedSessionHolder.LogSessionHolder holder;

    public static final class LogSessionHolder {
        /**
         * NONE is assigned in a static block, so it is not a compile-time constant, and reading it
         * initializes LogSessionHolder.
         */
        public static final int NONE;
        public final LogSessionId sessionId;

        static {
            NONE = 0;
            LogSessionId id = LogSessionId.LOG_SESSION_ID_NONE;
        }

        public LogSessionHolder(LogSessionId id) {
            super();
            this.sessionId = id;
        }
    }

    static {
        if(Util.SDK_INT < Build.VERSION_CODES.S) {
            new DeprecatedSessionHolder();
        }
        else {
            int none = DeprecatedSessionHolder.LogSessionHolder.NONE;
        }
    }

    public DeprecatedSessionHolder() {
        // Casting null selects the holder overload over the LogSessionId one, and it does not
        // initialize LogSessionHolder.
        this(((LogSessionHolder)null));
        Assertions.checkState(Util.SDK_INT < Build.VERSION_CODES.S);
    }

    public DeprecatedSessionHolder(LogSessionId id) {
        this(new LogSessionHolder(id));
    }

    public DeprecatedSessionHolder(DeprecatedSessionHolder.LogSessionHolder holder) {
        super();
        this.holder = holder;
    }
}
