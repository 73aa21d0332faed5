package app.compat.util;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

/**
 * Builds a color filter that applies the given color through the given blend mode.
 */
public final class BlendModeCompat
{

    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

}
