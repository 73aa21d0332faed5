package grouping;

import android.content.Context;

import java.util.ArrayList;

import app.permissions.PackageGroup;
import browser.web.file.ora.R;

/**
 * The groups of the sensitive permissions page, one per group id of PermissionManager.GROUPS, each
 * with its title and an empty list the apps are added to.
 */
public final class PermissionGroupList extends ArrayList<PackageGroup> {
    /** Titles by group id, in the order the label page's icons number the groups. */
    private static final int[] TITLES = {
            R.string.text_activity_recognition, R.string.text_sensors, R.string.text_calendar,
            R.string.text_camera, R.string.text_contacts, R.string.text_location, R.string.text_phone,
            R.string.text_app_list, R.string.text_start_at_boot, R.string.text_microphone,
            R.string.text_sms};

    public PermissionGroupList(Context context) {
        for (int id = 0; id < TITLES.length; id++) {
            PackageGroup group = new PackageGroup(id, context.getString(TITLES[id]));
            // PackageGroup starts without a list; the apps holding the group are added to it.
            group.items = new ArrayList<>();
            add(group);
        }
    }
}
