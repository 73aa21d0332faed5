package transition;

import android.transition.TransitionManager;
import android.view.ViewGroup;

/**
 * Animates the next layout change of a list, such as new adapter data, with the default
 * transition.
 */
public final class TransitionHelper {
    private TransitionHelper() {
    }

    // The helper of the list's screen is taken for the callers' sake; the transition needs only
    // the list.
    public static void begin(ViewGroup list, Object screenHelper) {
        if (list != null) {
            TransitionManager.beginDelayedTransition(list);
        }
    }
}
