package handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;

/** "Uninstall" on a detected threat (type 2): the system uninstall screen, answered in onActivityResult (request 1). */
public final class UninstallClickListener implements View.OnClickListener {
    public final AntivirusAppsActivity activity;
    public final int type;

    public UninstallClickListener(AntivirusAppsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.packageName)), 1);
    }
}
