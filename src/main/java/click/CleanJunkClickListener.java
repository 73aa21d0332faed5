package click;

import android.view.View;

import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;

/**
 * Back arrows of the cleaner screens, one case per screen.
 */
public final class CleanJunkClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public CleanJunkClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 5:
                // The similar photos screen while it scans: leaving it stops the scan.
                ((AlvaVelMainActivity) target).finish();
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
