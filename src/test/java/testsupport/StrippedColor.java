package testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The players' title bar colour is a stripped string in the app (`Color.parseColor("")`), which throws and
 * stops the screen there. A test that goes on past that line reads "" as black; every other colour parses as before.
 */
@Implements(Color.class)
public class StrippedColor {
    @Implementation
    protected static int parseColor(String color) {
        return color.isEmpty() ? Color.BLACK : reflector(ColorReflector.class).parseColor(color);
    }

    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String color);
    }
}
