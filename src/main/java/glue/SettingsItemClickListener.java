package glue;

import android.content.Context;
import android.content.Intent;

import app.ui.click.ThinkItemView;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

/**
 * The rows of the antivirus settings (type 3), by row id: 2 the ignore list, 3 the virus pattern
 * check, 4 (debug) resets the stored pattern version so the next check downloads it again.
 */
public final class SettingsItemClickListener implements ThinkItemView.OnItemClickListener {
    public final AntivirusSettingsActivity activity;
    public final int type;

    public SettingsItemClickListener(AntivirusSettingsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onItemClick(int position, int id) {
        switch (id) {
            case 2:
                activity.startActivity(new Intent(activity, AntivirusIgnoreListMainActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, VirusPatternUpdateActivity.class));
                break;
            case 4:
                activity.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit().putInt("pattern_version_code", 0)
                        .remove("pattern_version_name").apply();
                break;
            default:
                break;
        }
    }
}
