package uiutil;

import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;

/** "Scan" on the antivirus engine-ready screen (type 2): asks for a normal or a deep scan. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final AntivirusEngineReadyActivity activity;
    public final int type;

    public ConfirmClickListener(AntivirusEngineReadyActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        new AntivirusEngineReadyActivity.ScanChoiceDialog().showSafely(activity, "ScanChoiceDialog");
    }
}
