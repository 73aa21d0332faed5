package handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;

/**
 * "Continue" on the antivirus agreement (type 1): with the box checked the agreement is stored
 * and the scan is prepared again, which now passes the agreement check.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final AntivirusAgreementActivity activity;
    public final int type;

    public ContinueClickListener(AntivirusAgreementActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.checkBox.isChecked()) {
            return;
        }
        activity.getSharedPreferences("antivirus", Context.MODE_PRIVATE).edit().putBoolean("antivirus_agreement_agreed", true).apply();
        activity.startActivity(new Intent(activity, PrepareScanVirusActivity.class));
        activity.finish();
    }
}
