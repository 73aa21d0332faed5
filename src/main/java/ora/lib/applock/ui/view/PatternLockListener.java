package ora.lib.applock.ui.view;

import java.util.ArrayList;

/**
 * Told about the pattern as the user draws it on a PatternLockViewFixed.
 */
public interface PatternLockListener {
    void onPatternStarted();

    void onPatternProgress();

    /** The drawn cells (PatternLockViewFixed.Cell), in order. */
    void onPatternComplete(ArrayList pattern);

    void onPatternCleared();
}
