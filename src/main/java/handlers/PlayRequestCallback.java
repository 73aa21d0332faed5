package handlers;

import android.app.Activity;
import android.view.View;

/**
 * Back arrows that just close their screen, one case per screen.
 */
public final class PlayRequestCallback implements View.OnClickListener {
    public final Object target;
    public final int type;

    public PlayRequestCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 4:
                // The app lock developer screen.
                ((Activity) target).finish();
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
