package compat;

import androidx.core.content.ContextCompat;

/**
 * AndroidX's ContextCompat under the name the screens call it by: colors, drawables, permission
 * checks and foreground-service starts that work on every API level.
 */
public final class ColorResolver extends ContextCompat {

    private ColorResolver() {
    }
}
