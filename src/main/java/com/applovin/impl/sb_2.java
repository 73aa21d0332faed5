package com.applovin.impl;

import android.content.DialogInterface;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;

/** The app's dialog button step. Type 1: "Deep scan" in the antivirus scan choice. */
public final class sb_2 implements DialogInterface.OnClickListener {
    public final int a;
    public final Object b;

    public sb_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) ((AntivirusEngineReadyActivity.ScanChoiceDialog) b).getActivity();
        if (activity != null) {
            activity.openScanner(true);
        }
    }
}
