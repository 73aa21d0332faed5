/*
 * A two-boolean rating value that round-trips through a Bundle: toBundle writes a type tag and
 * both fields, and CREATOR rebuilds an equal instance. The no-arg constructor gives the
 * uncustomized state, with both fields false. The boolean constructor marks the value customized
 * and stores the flag.
 */
package app.media3;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

@Deprecated
public final class DeprecatedTrackSelectionParams extends Rating {
    public static final String KEY_FIRST;
    public static final String KEY_SECOND;
    public static final Bundleable.Creator CREATOR;
    public final boolean customized;
    public final boolean flag;

    static {
        int sdkInt = Util.SDK_INT;
        // Integer.toString in radix 36 gives the keys "1" and "2".
        KEY_FIRST = Integer.toString(1, 36);
        KEY_SECOND = Integer.toString(2, 36);
        // Reads back what toBundle writes: a customized instance only when KEY_FIRST is set.
        CREATOR = bundle -> bundle.getBoolean(KEY_FIRST, false)
                ? new DeprecatedTrackSelectionParams(bundle.getBoolean(KEY_SECOND, false))
                : new DeprecatedTrackSelectionParams();
    }

    public DeprecatedTrackSelectionParams() {
        this.customized = false;
        this.flag = false;
    }

    /**
     * Both fields count, so the boolean constructor with false is not equal to the no-arg
     * instance: one is customized and the other is not.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeprecatedTrackSelectionParams)) {
            return false;
        }
        DeprecatedTrackSelectionParams deprecatedTrackSelectionParams = (DeprecatedTrackSelectionParams) obj;
        return this.flag == deprecatedTrackSelectionParams.flag && this.customized == deprecatedTrackSelectionParams.customized;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances share a hash.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.customized), Boolean.valueOf(this.flag)});
    }

    public DeprecatedTrackSelectionParams(boolean z) {
        this.customized = true;
        this.flag = z;
    }

    /** Rating type 0 (the heart rating this copies), then both fields under their keys. */
    @Override
    public Bundle toBundle() {
        // For example, the boolean constructor with true writes "1" = true and "2" = true; CREATOR
        // sees "1" as true and rebuilds an equal instance.
        Bundle bundle = new Bundle();
        bundle.putInt(RATING_TYPE_KEY, 0);
        bundle.putBoolean(KEY_FIRST, customized);
        bundle.putBoolean(KEY_SECOND, flag);
        return bundle;
    }
}
