package app.player.floating;

import android.app.Activity;
import android.os.Bundle;

/**
 * Floating view configuration.
 */
public final class ViewConfig {
    /**
     * View's target activity class.
     */
    public Class<? extends Activity> targetActivity;
    public Bundle extras;
    public int width;
    /**
     * View's position_x.
     */
    public int positionX;
    /**
     * View's position_y.
     */
    public int positionY;
    public boolean hideOnStart = false;
}
