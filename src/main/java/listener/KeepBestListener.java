package listener;

import android.widget.CompoundButton;

import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;

/**
 * The "keep best" switch: on selects every photo but the best of each group, off clears the
 * selection.
 */
public final class KeepBestListener implements CompoundButton.OnCheckedChangeListener {
    public final AlvaVelMainActivity activity;

    public KeepBestListener(AlvaVelMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.photoAdapter.selectAllButBest(isChecked);
    }
}
