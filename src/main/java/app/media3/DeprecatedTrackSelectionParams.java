package app.media3;

import com.facebook.appevents.v_2;

import java.util.Arrays;

import util.Util;

@Deprecated
public final class DeprecatedTrackSelectionParams extends BaseParams {
    public static final String KEY_FIRST;
    public static final String KEY_SECOND;
    public static final v_2 CREATOR;
    public final boolean customized;
    public final boolean flag;

    static {
        int sdkInt = Util.SDK_INT;
        // The keys are the base-36 strings of 1 and 2, which are "1" and "2".
        KEY_FIRST = Integer.toString(1, 36);
        KEY_SECOND = Integer.toString(2, 36);
        CREATOR = new v_2();
    }

    /**
     * Default instance: not customized, and flag false.
     */
    public DeprecatedTrackSelectionParams() {
        this.customized = false;
        this.flag = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeprecatedTrackSelectionParams)) {
            return false;
        }
        DeprecatedTrackSelectionParams deprecatedTrackSelectionParams = (DeprecatedTrackSelectionParams) obj;
        // Both fields count, so the default instance never equals one built with false.
        return this.flag == deprecatedTrackSelectionParams.flag && this.customized == deprecatedTrackSelectionParams.customized;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.customized), Boolean.valueOf(this.flag)});
    }

    /**
     * Any explicit construction marks the params customized, whatever z is.
     */
    public DeprecatedTrackSelectionParams(boolean z) {
        this.customized = true;
        this.flag = z;
    }
}
